// Stand-in for the Vault API: the permission service, answered from the player's own permissions.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {
	/** Whether the player holds the permission. */
	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}
}
