// Stand-in for the Bukkit API: the block material FakeOP shows.
package org.bukkit;

public enum Material {
	DIAMOND_BLOCK
}
