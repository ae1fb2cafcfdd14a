/*
 * Runs a prank layer over staff commands: a player without the matching permission who types /op,
 * /ban, /kick, a gamemode command or a // WorldEdit command has the command cancelled and is shown
 * a fake result, and every online op is told. Typing /op without fakeop.execOp adds the sender or
 * the named online target to the static fakeOps list, and only players in that list reach the ban,
 * gamemode, kick and // handlers. Each handled player's first faked command is stored in
 * statistics, which /fakeop counts and /hasran checks. Quitting removes a player from fakeOps.
 */
package yt.nivk.fakeop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FakeOP extends JavaPlugin implements Listener {
	
	/**
	 * Only setupEconomy uses econ, to decide whether the plugin stays enabled.
	 */
	Economy econ = null;
	/**
	 * Answers every permission check in onPreCommand.
	 */
	Permission perms = null;

	/**
	 * Membership in this static list is what makes a player a fake op; entries are added by the
	 * /op handler and removed on quit.
	 */
	private static List<Player> fakeOps = new ArrayList<Player>();
	/**
	 * Each player keeps only one recorded command. A command is stored only if the player has no
	 * entry yet.
	 */
	private static HashMap<Player, String> statistics = new HashMap<Player, String>();

	@Override
	public void onEnable() {
		// Without Vault and an Economy provider the plugin disables itself and returns before
		// registering the listener, so no handler ever runs.
		if (!this.setupEconomy()) {
			getLogger().info(String.format("%s Turned off!", "VAULT ERROR >"));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Must come before registerEvents, because the command handler calls perms.has.
		this.setupPermissions();
		getServer().getPluginManager().registerEvents(this, this);
		
	}
	@Override
	public void onDisable() {
		getLogger().info(" Turned off!");
	}
	
	
	

	/**
	 * Returns true only when the Vault plugin is loaded and a registered Economy provider is
	 * non-null.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null) {
			return true;
		}
		return false;

	}

	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer()
                .getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
		if (perms != null) {
			return true;
		}
		return false;
	}

	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Ops keep their mode and everyone else is forced to survival, so the adventure or
		// spectator mode set by the fake gamemode handler is reset on rejoin.
		e.getPlayer().setGameMode(e.getPlayer().isOp() ? e.getPlayer().getGameMode() : GameMode.SURVIVAL);
	}
	
	
	@EventHandler
	public void onPlayerLogout(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Ops are told only when the quitting player was a fake op.
		if(fakeOps.contains(p)) {
			fakeOps.remove(fakeOps.indexOf(p));
			
			for(Player p2 : Bukkit.getOnlinePlayers()) {
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cDisconnected > &eDisconnected FakeOP: %s", p.getName())));
				}
			}
		}
	}
	
	
	/**
	 * The message is split on single spaces, so "/hasran Bob /op" gives args ["/hasran", "Bob",
	 * "/op"] and args[0] is always the command itself.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPreCommand(PlayerCommandPreprocessEvent e){
		String[] args = e.getMessage().split(" ");
		Player p = e.getPlayer();
		// Answered for any sender with no permission check, and it returns before the prank
		// handlers.
		if(args[0].equalsIgnoreCase("/fakeop")) {
			e.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cFakeOP > &eOnline FakeOPs: &o"+getFakeOpList()));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cFakeOP > &eCommands ran:"));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/op > "+getCommandRan("/op")+" times."));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/ban > "+getCommandRan("/ban")+" times."));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/kick > "+getCommandRan("/kick")+" times."));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/gamemode > "+getCommandRan("/gamemode")+" times."));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c//command > "+getCommandRan("//")+" times."));
			return;
		} else if(args[0].equalsIgnoreCase("/hasran")) {
			// Without fakeop.stats the event stays uncancelled and falls through to the checks
			// below.
			if(!perms.has(p, "fakeop.stats"))
				return;
			// We have permission to use this command.
			e.setCancelled(true);
			if(args.length == 1) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/hasran <Player> <Command>"));
				return;
			} else if(args.length == 2) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c/hasran <Player> <Command>"));
				return;
			} else if(args.length >= 3) {
				String s;
				// "/hasran Bob /op" is true only when online player Bob's single recorded command
				// is /op, compared ignoring case.
				if(hasPlayerRan(Bukkit.getPlayer(args[1]), args[2])) {
					s = "has ran the command.";
				} else {
					s = "hasn't ran the command";
				}
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cFakeOP > &e"+args[1])+" "+s);
				return;
			}
		}
		
		
		
		
		// Only fake ops are handled below, except for /op itself.
		if(!isFakeOp(p)&&!args[0].equalsIgnoreCase("/op"))
			return;
		if(args[0].equalsIgnoreCase("/op")) {
			// Holders of fakeop.execOp get the real /op because the event is left uncancelled.
			if(perms.has(p, "fakeop.execOp"))
				return; // The player has permission to OP.
			e.setCancelled(true);
			// Add a statistic.
			if(!statistics.containsKey(p))
				statistics.put(p, "/op");
			
			for(Player p2 : Bukkit.getOnlinePlayers()) {
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cFakeOP (/op) > &eFake Opped: %s", p.getName())));
				}
			}
			// "/op" alone fake-ops the sender and "/op Name" fake-ops the named online player;
			// with more arguments only the ops are notified.
			if(args.length == 1) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou are now op!"));
				// The check keeps each player in fakeOps at most once.
				if(isFakeOp(p))
					return;
				fakeOps.add(p);
				return;
			} else if(args.length == 2) {
				String arg2 = args[1];
				Player p2 = Bukkit.getPlayer(arg2);
				if(p2 == null) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&o["+p.getName()+": Could not OP "+arg2+"!]"));
					return;
				} else {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou are now OP!"));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&7&o[Opped %s!]", arg2)));
					if(isFakeOp(p2))
						return;
					fakeOps.add(p2);
					return;
				}
			}
		}
		// The sender is only kicked; the kick text is worded to look like a ban.
		if(args[0].equalsIgnoreCase("/ban")) {
			if(perms.has(p, "fakeop.execBan"))
				return;
			e.setCancelled(true);
			// Add a statistic.
			if(!statistics.containsKey(p))
				statistics.put(p, "/ban");
			for(Player p2 : Bukkit.getOnlinePlayers()){
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cFakeOP (/ban) > &eFake banning player: %s", p.getName())));
					
				}
			}
			p.kickPlayer(ChatColor.translateAlternateColorCodes('&', "&4Banned:\n&fThe ban hammer has spoken!"));
			
		}
		// All four aliases share one handler and one statistic key, "/gamemode".
		if(args[0].equalsIgnoreCase("/gamemode")||args[0].equalsIgnoreCase("/gms")||args[0].equalsIgnoreCase("/gmc")||args[0].equalsIgnoreCase("/gma")) {
			if(perms.has(p, "fakeop.execGamemode"))
				return;
			e.setCancelled(true);
			// Add a statistic.
			if(!statistics.containsKey(p))
				statistics.put(p, "/gamemode");
			for(Player p2 : Bukkit.getOnlinePlayers()) {
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cFakeOP (/gamemode) > &eChanging fake gamemode for: %s", p.getName())));
				}
			}
			// The loop also covers the sender, and hides the sender and every online player from
			// each other in both directions.
			for(Player p2 : Bukkit.getOnlinePlayers()){
				p.hidePlayer(p2);
				p2.hidePlayer(p);
			}
			// Creative becomes spectator and any other mode becomes adventure, so the sender never
			// gets creative.
			if(p.getGameMode() == GameMode.CREATIVE)
				p.setGameMode(GameMode.SPECTATOR);
			else 
				p.setGameMode(GameMode.ADVENTURE);
			// The reply copies Essentials wording when that plugin is loaded and a plain
			// server-style line otherwise.
			if(getServer().getPluginManager().getPlugin("Essentials") == null) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&7&o[%s: Changing own gamemode to %s]", p.getName(), p.getGameMode().toString().toLowerCase())));
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&6New gamemode for %s: &e%s.", p.getDisplayName(), p.getGameMode().toString().toLowerCase())));
			}

		} else if(args[0].equalsIgnoreCase("/kick")) {
			if(perms.has(p, "fakeop.execKick"))
				return;
			e.setCancelled(true);
			if(!statistics.containsKey(p))
				statistics.put(p, "/kick");
			for(Player p2 : Bukkit.getOnlinePlayers()){
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cFakeOP (/kick) > &eFake kicking: %s", p.getName())));
					
				}
			}
			p.kickPlayer(ChatColor.translateAlternateColorCodes('&', "&fYou have been kicked!"));
		}
		
		// WorldEdit commands.
		if(args[0].startsWith("//")) {
			// The prank only runs when WorldEdit is installed; otherwise the command passes on
			// unchanged.
			if(perms.has(p, "fakeop.execWe"))
				return;
			if(getServer().getPluginManager().getPlugin("WorldEdit") == null)
				return;
			e.setCancelled(true);
					
			if(!statistics.containsKey(p))
				statistics.put(p, "//");
			for(Player p2 : Bukkit.getOnlinePlayers()){
				if(p2.isOp()) {
					p2.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("&cFakeOP (//command) > &eFake W/E: %s", p.getName())));
				}
			}
			p.sendMessage(ChatColor.LIGHT_PURPLE+"Set block to: DIAMOND_BLOCK");
			// sendBlockChange alters only the sender's client view at their own location; the
			// server's world is not changed.
			p.sendBlockChange(p.getLocation(), Material.DIAMOND_BLOCK,(byte)0);
		}
	}
	
	
	/**
	 * Gets a List of all Players that have FakeOP status
	 */
	public List<Player> getFakeOps() {
		// Returns the static list itself, so a caller's changes alter who counts as a fake op.
		return fakeOps;
	}
	/**
	 * Gets the player, from the name input given.
	 * <br><b>Does not work with WildCard or RegEX</b>
	 */
	public Player getFakeOpPlayer(String name) {
		// The name is resolved to an online player; an online player who is not a fake op, like an
		// unknown name, gives null.
		if(fakeOps.contains(Bukkit.getPlayer(name)))
			return fakeOps.get(fakeOps.indexOf(Bukkit.getPlayer(name)));
		else 
			return null;
	}
	/**
	 * Returns boolean if player is FakeOP
	 */
	public boolean isFakeOp(Player p) {
		return fakeOps.contains(p);
	}
	/**
	 * Returns the string list of Online FakeOPs
	 */
	public String getFakeOpList(){
		// Each name is prefixed with ", " and substring(2) strips the first prefix: Ann and Bob
		// give ", Ann, Bob" and then "Ann, Bob", while an empty list gives ",,None" and then
		// "None".
		String s = "";
		for(Player p : fakeOps) {
			s += ", "+p.getName();
		}
		if(s.length() < 1) {
			s = ",,None";
		}
		return s.substring(2);
	}
	/**
	 * Gets how many times a command has been recorded.
	 */
	public int getCommandRan(String cmd){
		// Each player has at most one entry, so this counts players whose first recorded command
		// equals cmd; two players on "/op" and one on "/kick" make getCommandRan("/op") return 2.
		int count = 0;
		for(Map.Entry<Player,String> e: statistics.entrySet()) {
			if(e.getValue().equalsIgnoreCase(cmd)) count++;
		}
		return count;
	}
	/**
	 * Returns boolean if a player has ran the command
	 */
	public boolean hasPlayerRan(Player p, String cmd) {
		// A player with no entry, or a null player, gets null from the map, and
		// equalsIgnoreCase(null) returns false.
		return cmd.equalsIgnoreCase(statistics.get(p));
	}
}
