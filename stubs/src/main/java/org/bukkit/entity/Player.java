// Stand-in for a player on the stand-in Server: all that the player is shown prints as a line
// starting with "[NAME] ". Operators hold every permission and other players none.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final PrintStream out;
	private final Inventory inventory;
	private Location location;
	private Inventory openInventory;

	public Player(String name, boolean op, Location location, PrintStream out) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.out = out;
		this.inventory = new Inventory(name, 36) {
			@Override
			public void setItem(int slot, ItemStack item) {
				super.setItem(slot, item);
				show("hotbar " + slot + ": " + item);
			}
		};
	}

	/** Prints what this player is shown. */
	public void show(String text) {
		out.println("[" + name + "] " + text);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public Player getPlayer() {
		return this;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void sendMessage(String message) {
		show(message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Walks to location, with nothing shown. */
	public void moveTo(Location location) {
		this.location = location;
	}

	public void teleport(Location location) {
		this.location = location;
		show("teleport: " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound: " + sound + " " + volume + " " + pitch);
	}

	/** Every player sees every other here. */
	public void showPlayer(Player player) {
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		show("menu: " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
		show("menu closed");
	}

	/** The menu this player has open, else their own inventory. */
	public Inventory getOpenInventory() {
		return openInventory != null ? openInventory : inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
