// Stand-in for the BarAPI plugin: the boss bar prints as a line for the player, with its seconds.
package me.confuser.barapi;

import org.bukkit.entity.Player;

public class BarAPI {
	public static void setMessage(Player player, String message, int seconds) {
		player.show("boss bar (" + seconds + " s): " + message);
	}
}
