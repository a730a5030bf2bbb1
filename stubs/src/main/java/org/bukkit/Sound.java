// Stand-in for Bukkit's sounds: only the one the plugin plays.
package org.bukkit;

public enum Sound {
	CAT_MEOW
}
