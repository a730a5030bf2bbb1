/*
 * Handles clicks in the lobby menu that Lobby opens, recognised by a title equal, ignoring case,
 * to MeltaLia.Inventory.Name. Every click in that menu is cancelled so its items stay put, and the
 * clicked item's material then picks lobby 1, 2 or 3, matching the items Lobby places. For a
 * chosen lobby the player needs meltalia.use, and lobbies 2 and 3 must also be switched on. The
 * player is then teleported to coordinates from config, the chat view is cleared and the menu
 * closes. After that come a welcome text, an optional boss bar, an optional sound and an optional
 * paper item.
 */
package MeltaLia;

import java.util.ArrayList;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryLobby implements Listener {
	MeltaLia_2 plugin;
		
	public InventoryLobby(MeltaLia_2 plugin) {
		this.plugin = plugin;
	}	

	@EventHandler
	public void Inventory(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		
		// The title comparison is the only link to the menu Lobby builds, so changing
		// Inventory.Name in config changes both sides together. Any other inventory with the same
		// title is caught as well.
		if (e.getInventory().getName().equalsIgnoreCase(plugin.getConfig().getString("MeltaLia.Inventory.Name"))) {
			// Because the click is cancelled first, every early return below still leaves the
			// menu's items in place.
			e.setCancelled(true);
			// clicks outside the inventory have no item
			if (e.getCurrentItem() == null) {
				return;
			}
			// Lobby 1 has no enable switch, unlike lobbies 2 and 3; only the meltalia.use
			// permission guards it. The three material checks are separate ifs, but a stack has
			// one type, so at most one of them runs.
			if (e.getCurrentItem().getType() == Material.GOLD_NUGGET) {
				if (p.hasPermission("meltalia.use")) {
					// The location is built from the world name and x, y, z only, so yaw and pitch
					// are 0 and the player always arrives facing the same direction.
					World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Location.WorldLobby1"));
					double x = plugin.getConfig().getDouble("MeltaLia.Location.XLobby1");
					double y = plugin.getConfig().getDouble("MeltaLia.Location.YLobby1");
					double z = plugin.getConfig().getDouble("MeltaLia.Location.ZLobby1");
					Location loc = new Location(w, x, y, z);
					p.teleport(loc);
				// Eight lines of spaces push the earlier chat out of view before the welcome text
				// appears.
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.closeInventory();
				e.setCancelled(true);
				// NameColorLobby1 sits directly before the player's name. For example,
				// WelcomeLobby1 "Welcome " and NameColorLobby1 "§a" give "Welcome §aAlex" after
				// the prefix.
				p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.WelcomeLobby1") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby1") + p.getName());
				if (plugin.getConfig().getBoolean("MeltaLia.Messages.BossBarONLobby1")) {
					// The boss bar repeats the welcome layout with BossBarWelcomeLobby1 in place
					// of WelcomeLobby1, and BarAPI is given 6 as the duration in seconds.
					BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.BossBarWelcomeLobby1") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby1") + p.getName(), 6);
				}
				if (plugin.getConfig().getBoolean("MeltaLia.Messages.SoundONLobby1")) {
					// Volume and pitch are both 5.0.
					p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0F, 5.0F);
				}
				// The meta is applied twice. The first time it holds only the display name; the
				// second time comes after the one-line lore is set, so the stack ends up with both
				// the name and the lore.
				ItemStack paper = new ItemStack(Material.PAPER, 1);
				ItemMeta meta = paper.getItemMeta();
				meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Item.NameLobby1"));
				paper.setItemMeta(meta);
				ArrayList<String> lore = new ArrayList<String>();
				lore.add(plugin.getConfig().getString("MeltaLia.Item.LoreLobby1"));
				meta.setLore(lore);
				paper.setItemMeta(meta);
				if (plugin.getConfig().getBoolean("MeltaLia.Item.ItemONLobby1")) {
					// Slot 4 of the player inventory is the middle of the hotbar, and whatever was
					// there is replaced by a new stack made from the paper. The paper is built
					// every time but is given only when ItemONLobby1 is true.
					p.getInventory().setItem(4, new ItemStack(paper));
				}
				} else {
					// Without meltalia.use only the NoPermissionsLobby text is sent, and the menu
					// stays open.
					p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Permissions.NoPermissionsLobby"));
				}
			}
			// Lobby 2 runs the same steps as lobby 1 with keys ending in Lobby2, with the enable
			// switch added around them.
			if (e.getCurrentItem().getType() == Material.GLOWSTONE_DUST) {
				// Lobbies 2 and 3 are switched on by MeltaLia.Lobby.EnableLobby2 and 3. When the
				// switch is off, the player gets the NotEnable text and the menu closes.
				if (plugin.getConfig().getBoolean("MeltaLia.Lobby.EnableLobby2")) {
					if (p.hasPermission("meltalia.use")) {
						World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Location.WorldLobby2"));
						double x = plugin.getConfig().getDouble("MeltaLia.Location.XLobby2");
						double y = plugin.getConfig().getDouble("MeltaLia.Location.YLobby2");
						double z = plugin.getConfig().getDouble("MeltaLia.Location.ZLobby2");
						Location loc = new Location(w, x, y, z);
						p.teleport(loc);
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.closeInventory();
					e.setCancelled(true);
					p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.WelcomeLobby2") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby2") + p.getName());
					if (plugin.getConfig().getBoolean("MeltaLia.Messages.BossBarONLobby2")) {
						BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.BossBarWelcomeLobby2") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby2") + p.getName(), 6);
					}
					if (plugin.getConfig().getBoolean("MeltaLia.Messages.SoundONLobby2")) {
						p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0F, 5.0F);
					}
					ItemStack paper = new ItemStack(Material.PAPER, 1);
					ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Item.NameLobby2"));
					paper.setItemMeta(meta);
					ArrayList<String> lore = new ArrayList<String>();
					lore.add(plugin.getConfig().getString("MeltaLia.Item.LoreLobby2"));
					meta.setLore(lore);
					paper.setItemMeta(meta);
					if (plugin.getConfig().getBoolean("MeltaLia.Item.ItemONLobby2")) {
						p.getInventory().setItem(4, new ItemStack(paper));
					}
					} else {
						// Unlike the disabled case below, a missing permission leaves the menu
						// open.
						p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Permissions.NoPermissionsLobby"));
					}
				} else {
					p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Lobby.NotEnable"));
					p.closeInventory();
					e.setCancelled(true);
				}
			}
			// Lobby 3 mirrors lobby 2 with keys ending in Lobby3 and its own EnableLobby3 switch.
			if (e.getCurrentItem().getType() == Material.GOLD_INGOT) {
				if (plugin.getConfig().getBoolean("MeltaLia.Lobby.EnableLobby3")) {
					if (p.hasPermission("meltalia.use")) {
						World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Location.WorldLobby3"));
						double x = plugin.getConfig().getDouble("MeltaLia.Location.XLobby3");
						double y = plugin.getConfig().getDouble("MeltaLia.Location.YLobby3");
						double z = plugin.getConfig().getDouble("MeltaLia.Location.ZLobby3");
						Location loc = new Location(w, x, y, z);
						p.teleport(loc);
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.sendMessage("                                                           ");
					p.closeInventory();
					e.setCancelled(true);
					p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.WelcomeLobby3") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby3") + p.getName());
					if (plugin.getConfig().getBoolean("MeltaLia.Messages.BossBarONLobby3")) {
						BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Messages.BossBarWelcomeLobby3") + plugin.getConfig().getString("MeltaLia.Messages.NameColorLobby3") + p.getName(), 6);
					}
					if (plugin.getConfig().getBoolean("MeltaLia.Messages.SoundONLobby3")) {
						p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0F, 5.0F);
					}
					ItemStack paper = new ItemStack(Material.PAPER, 1);
					ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Item.NameLobby3"));
					paper.setItemMeta(meta);
					ArrayList<String> lore = new ArrayList<String>();
					lore.add(plugin.getConfig().getString("MeltaLia.Item.LoreLobby3"));
					meta.setLore(lore);
					paper.setItemMeta(meta);
					if (plugin.getConfig().getBoolean("MeltaLia.Item.ItemONLobby3")) {
						// Every lobby writes slot 4, so picking another lobby swaps in that
						// lobby's paper whenever its item is enabled.
						p.getInventory().setItem(4, new ItemStack(paper));
					}
					} else {
						p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Permissions.NoPermissionsLobby"));
					}
				} else {
					p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Lobby.NotEnable"));
					p.closeInventory();
					e.setCancelled(true);
				}
			}
		}
	}
}
