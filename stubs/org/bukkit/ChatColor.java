// Stand-in for the Bukkit API: the chat colour FakeOP uses and the colour code translation.
package org.bukkit;

public enum ChatColor {
	/** Colour code d. */
	LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
	/** Turns altColorChar into '§' wherever a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(c[i + 1]) >= 0)
				c[i] = '\u00a7';
		}
		return new String(c);
	}
}
