// Stand-in for Bukkit's item types: only those the plugin names.
package org.bukkit;

public enum Material {
	GOLD_NUGGET, GLOWSTONE_DUST, GOLD_INGOT, PAPER
}
