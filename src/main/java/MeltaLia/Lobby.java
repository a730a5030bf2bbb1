/*
 * Builds the lobby menu for a player with meltalia.use and shows it to them. InventoryLobby
 * recognises this menu by its title and each lobby by its item material, so the title key, the
 * three materials and their slots must stay in step with that listener. The console and players
 * without the permission get configured messages instead.
 */
package MeltaLia;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /meltalia by opening a one-row menu with one item per lobby.
 */
public class Lobby implements CommandExecutor {
	/**
	 * Holds the most recently built menu; each successful command creates a fresh inventory and
	 * overwrites this field.
	 */
	private Inventory inv = null;
	private MeltaLia_2 plugin;

	public Lobby(MeltaLia_2 plugin) {
		this.plugin = plugin;
	}

    @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p = null;
        if (sender instanceof Player) {
            p = (Player) sender;
        }
        if (cmd.getName().equalsIgnoreCase("meltalia")) {
            if (p != null) {
            	if (p.hasPermission("meltalia.use")) {
            	// Nine slots make one row, and this title is what InventoryLobby compares against
            	// before it cancels clicks.
            	inv = p.getPlayer().getServer().createInventory(null, 9, plugin.getConfig().getString("MeltaLia.Inventory.Name"));
                @SuppressWarnings("deprecation")
				ItemStack lobby1Item = new ItemStack(Material.GOLD_NUGGET);
                ItemMeta lobby1Meta = lobby1Item.getItemMeta();
                lobby1Meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby1ItemName"));
                lobby1Item.setItemMeta(lobby1Meta);
                ItemStack lobby2Item = new ItemStack(Material.GLOWSTONE_DUST);
                ItemMeta lobby2Meta = lobby2Item.getItemMeta();
                lobby2Meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby2ItemName"));
                lobby2Item.setItemMeta(lobby2Meta);
                ItemStack lobby3Item = new ItemStack(Material.GOLD_INGOT);
                ItemMeta lobby3Meta = lobby3Item.getItemMeta();
                lobby3Meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby3ItemName"));
                lobby3Item.setItemMeta(lobby3Meta);
                // Slots 1, 4 and 7 space the three items evenly across the row and leave the other
                // six slots empty.
                inv.setItem(1, lobby1Item);
                inv.setItem(4, lobby2Item);
                inv.setItem(7, lobby3Item);
                p.getPlayer().openInventory(inv);
                return true;
            	} else {
            		p.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.Permissions.NoPermissionsLobby"));
            		return true;
            	}
            } else {
                sender.sendMessage(plugin.getConfig().getString("MeltaLia.PluginMessages.Prefix") + plugin.getConfig().getString("MeltaLia.PluginMessages.Console"));
                return true;
            }
        }
        // Returning false for any other command name lets Bukkit show that command's usage text;
        // every meltalia path returns true.
        return false;
    }
}
