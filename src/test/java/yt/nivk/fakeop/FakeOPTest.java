/*
 * Checks the FakeOP plugin by building a Server with the named plugins installed, joining three
 * players and typing commands as them. Server.command returns true only when no handler cancelled
 * the command, so assertFalse means the plugin caught it. Each player keeps the chat lines, kick
 * message, block change and hidden players sent to it, and the tests read those back.
 */
package yt.nivk.fakeop;

import static org.junit.Assert.*;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FakeOPTest {
	private Server server;
	private FakeOP plugin;
	/**
	 * JUnit makes a new test object for each test, so these players start fresh every test. Within
	 * a test they carry over across both start calls.
	 */
	private Player admin = new Player("admin", true), bob = new Player("bob", false), carol = new Player("carol", false);

	private void start(String... installed) throws Exception {
		server = new Server(installed);
		plugin = (FakeOP) server.getPluginManager().getPlugin("FakeOP");
		// Empties the fake-op record before anyone joins, so lists and checks start from none.
		plugin.getFakeOps().clear();
		server.join(admin);
		server.join(bob);
		server.join(carol);
	}
	private static void told(Player p, String end) {
		// Only the newest message counts. It throws if the player was never told anything.
		String last = p.messages.get(p.messages.size() - 1);
		assertTrue(last, last.endsWith(end));
	}

	@Test
	public void withoutVaultFakeOPTurnsOff() throws Exception {
		server = new Server();
		// Vault is missing, so FakeOP is no longer listed once enabled, and /op goes through
		// untouched.
		assertNull(server.getPluginManager().getPlugin("FakeOP"));
		server.join(bob);
		assertTrue(server.command(bob, "/op"));
	}

	@Test
	public void joinPutsOnlyNonOpsIntoSurvival() throws Exception {
		admin.setGameMode(GameMode.CREATIVE);
		bob.setGameMode(GameMode.CREATIVE);
		// The modes are set before start because the join handler acts on them.
		start("Vault");
		assertEquals(GameMode.CREATIVE, admin.getGameMode());
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
	}

	@Test
	public void opFakesOpAndAlertsOps() throws Exception {
		start("Vault");
		assertFalse(server.command(bob, "/op"));
		told(bob, "You are now op!");
		told(admin, "Fake Opped: bob");
		// Lookup by name ignores case.
		assertSame(bob, plugin.getFakeOpPlayer("BOB"));
		server.command(bob, "/op CAROL");
		told(carol, "You are now OP!");
		told(bob, "[Opped CAROL!]");
		assertTrue(plugin.isFakeOp(carol));
		server.command(bob, "/op nobody");
		told(bob, "Could not OP nobody!]");
		assertTrue(server.command(admin, "/op bob"));
	}

	@Test
	public void fakeopAndHasranReportStatistics() throws Exception {
		start("Vault");
		assertEquals("None", plugin.getFakeOpList());
		// The count is read first and never assumed to be zero: with two more /op, it must read
		// ops + 2.
		int ops = plugin.getCommandRan("/op");
		server.command(bob, "/op");
		server.command(carol, "/op");
		assertEquals(ops + 2, plugin.getCommandRan("/op"));
		server.command(admin, "/fakeop");
		assertTrue(admin.messages.contains("\u00a7cFakeOP > \u00a7eOnline FakeOPs: \u00a7obob, carol"));
		assertTrue(admin.messages.contains("\u00a7c/op > " + (ops + 2) + " times."));
		assertTrue(server.command(bob, "/hasran bob /op"));
		carol.permissions.add("fakeop.stats");
		assertFalse(server.command(carol, "/hasran bob"));
		told(carol, "/hasran <Player> <Command>");
		server.command(carol, "/hasran bob /op");
		told(carol, "bob has ran the command.");
		server.command(carol, "/hasran admin /op");
		told(carol, "admin hasn't ran the command");
	}

	@Test
	public void banAndKickKickTheFakeOpOnce() throws Exception {
		start("Vault");
		assertTrue(server.command(bob, "/kick carol"));
		server.command(bob, "/op");
		server.command(carol, "/op");
		// The ban comes back on bob, the fake op who typed it.
		assertFalse(server.command(bob, "/ban carol"));
		assertEquals("\u00a74Banned:\n\u00a7fThe ban hammer has spoken!", bob.kickMessage);
		assertTrue(admin.messages.contains("\u00a7cFakeOP (/ban) > \u00a7eFake banning player: bob"));
		assertFalse(server.command(carol, "/kick admin"));
		assertEquals("\u00a7fYou have been kicked!", carol.kickMessage);
		told(admin, "Disconnected FakeOP: carol");
		// kickPlayer makes the server quit the player. With both fake ops gone, the list reads
		// "None" again.
		assertNull(server.getPlayer("carol"));
		assertEquals("None", plugin.getFakeOpList());
	}

	@Test
	public void gamemodeHidesAndChangesMode() throws Exception {
		start("Vault", "Essentials");
		server.command(bob, "/op");
		bob.setGameMode(GameMode.CREATIVE);
		assertFalse(server.command(bob, "/gmc"));
		assertTrue(bob.hidden.contains(carol) && carol.hidden.contains(bob));
		told(bob, "New gamemode for bob: \u00a7espectator.");
		server.command(bob, "/gamemode 1");
		// "/gamemode 1" gives ADVENTURE here.
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
	}

	@Test
	public void worldEditShowsADiamondBlockOnlyWithWorldEdit() throws Exception {
		start("Vault");
		server.command(bob, "/op");
		assertTrue(server.command(bob, "//set stone"));
		// A second Server, now with WorldEdit, takes the same players.
		start("Vault", "WorldEdit");
		server.command(bob, "/op");
		assertFalse(server.command(bob, "//set stone"));
		assertEquals(Material.DIAMOND_BLOCK, bob.blockChange);
		told(bob, "Set block to: DIAMOND_BLOCK");
	}

	@Test
	public void quitAlertsOnlyForFakeOps() throws Exception {
		start("Vault");
		server.command(bob, "/op");
		// Counts admin's messages first, so quitting carol, who is no fake op, must add none.
		int seen = admin.messages.size();
		server.quit(carol);
		assertEquals(seen, admin.messages.size());
		server.quit(bob);
		assertFalse(plugin.isFakeOp(bob));
		told(admin, "Disconnected FakeOP: bob");
	}
}
