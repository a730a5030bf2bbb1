/*
 * Runs as the main class of a Bukkit plugin. On enable it registers three listeners, hands the
 * meltalia command to a Lobby executor, and fills the plugin's shared FileConfiguration with
 * defaults for messages, per-lobby switches, item texts, lobby locations, inventory names and
 * join/leave texts, then saves it. The /vip command is handled in onCommand: it prints the help
 * page, rereads the config for operators, or stores an operator's current world and coordinates as
 * lobby 1, 2 or 3. The other classes receive this plugin instance, and setlobby writes into the
 * same configuration that the defaults filled.
 */
package MeltaLia;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. It sets up config defaults on enable and handles /vip itself, while /meltalia
 * is handed to Lobby.
 */
public class MeltaLia_2 extends JavaPlugin implements Listener {

/**
 * Listeners and the executor are set up before the config is built, so their constructors get the
 * plugin while its defaults are still empty.
 */
public void onEnable() {
	getServer().getPluginManager().registerEvents(new Events(this), this);
	getServer().getPluginManager().registerEvents(new InventoryLobby(this), this);
	getServer().getPluginManager().registerEvents(this, this);
	// getCommand returns null for a command missing from plugin.yml, so meltalia must be declared
	// there or enabling fails here.
	this.getCommand("meltalia").setExecutor(new Lobby(this));
	
	// Reading config.yml from disk first makes any values already in the file win over the
	// defaults added below when copyDefaults runs.
	reloadConfig();
//	Config.yml
	getConfig().options().header("Please don't remove this line");
	getConfig().options();
//	Header Helppage	
	getConfig().addDefault("MeltaLia.HelpPage.HelpHeader","\u00a77#---- \u00a77[\u00a7eMeltaLia\u00a77] \u00a77----#");
	getConfig().addDefault("MeltaLia.HelpPage.HelpMessage1", "\u00a77- \u00a7e/vip : \u00a77To view the MeltaLia Help Page. \u00a7cFor all Users");
	getConfig().addDefault("MeltaLia.HelpPage.HelpMessage2", "\u00a77- \u00a7e/meltalia : \u00a77For teleportation to MeltaLia. \u00a7cPermission : meltalia.use");
	getConfig().addDefault("MeltaLia.HelpPage.HelpMessage3", "\u00a77- \u00a7e/vip reload : \u00a77Reloads the MeltaLia config.yml. \u00a7cOnly OP");
	getConfig().addDefault("MeltaLia.HelpPage.HelpMessage4", "\u00a77- \u00a7e/vip setlobby 1,2,3 : \u00a77Sets the position of the MeltaLia. \u00a7cOnly OP");
	
	//	Header PluginMessages
	getConfig().options().copyHeader();	
	getConfig().addDefault("MeltaLia.PluginMessages.Prefix", "\u00a77[\u00a7eMeltaLia\u00a77] ");
	getConfig().addDefault("MeltaLia.PluginMessages.Reload", "\u00a76Successfully reloadet Plugin\u00a77!");
	getConfig().addDefault("MeltaLia.PluginMessages.Console", "\u00a74This command can not be executed in the console!");
	
	//	Header Permissions
	getConfig().options().copyHeader();
 	getConfig().addDefault("MeltaLia.Permissions.NoPermissionsSet", "\u00a74You don't have Permissions to set the MeltaLia!");
	getConfig().addDefault("MeltaLia.Permissions.NoPermissionsReload", "\u00a74You don't have Permissions to reload this Plugin!");
	getConfig().addDefault("MeltaLia.Permissions.NoPermissionsLobby", "\u00a7cYou don't have Permissions for the MeltaLia. Please buy VIP\u00a77!");
 	
	//	Header Messages
	getConfig().options().copyHeader();	
	// These defaults are only a gray color code and a space, so an untouched config gives each
	// lobby the same plain name color.
	getConfig().addDefault("MeltaLia.Messages.NameColorLobby1", "\u00a77 ");	
	getConfig().addDefault("MeltaLia.Messages.NameColorLobby2", "\u00a77 ");	
	getConfig().addDefault("MeltaLia.Messages.NameColorLobby3", "\u00a77 ");
	
	getConfig().addDefault("MeltaLia.Messages.WelcomeLobby1", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Messages.WelcomeLobby2", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Messages.WelcomeLobby3", "\u00a76Welcome to the MeltaLia\u00a77.");
	
	getConfig().addDefault("MeltaLia.Messages.BossBarWelcomeLobby1", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Messages.BossBarWelcomeLobby2", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Messages.BossBarWelcomeLobby3", "\u00a76Welcome to the MeltaLia\u00a77.");
	
	getConfig().addDefault("MeltaLia.Messages.SetLobby1", "\u00a76Default MeltaLia was set at your Position\u00a77!");
	getConfig().addDefault("MeltaLia.Messages.SetLobby2", "\u00a76MeltaLia '2' was set at your Position\u00a77!");
	getConfig().addDefault("MeltaLia.Messages.SetLobby3", "\u00a76MeltaLia '3' was set at your Position\u00a77!");
	
	// Each lobby gets its own pair of boss-bar and sound switches, all on by default; nothing in
	// onCommand reads them.
	getConfig().addDefault("MeltaLia.Messages.BossBarONLobby1", true);
	getConfig().addDefault("MeltaLia.Messages.SoundONLobby1", true);
	
	getConfig().addDefault("MeltaLia.Messages.BossBarONLobby2", true);
	getConfig().addDefault("MeltaLia.Messages.SoundONLobby2", true);
	
	getConfig().addDefault("MeltaLia.Messages.BossBarONLobby3", true);
	getConfig().addDefault("MeltaLia.Messages.SoundONLobby3", true);
	
	//	Header Item
	getConfig().options().copyHeader();
	getConfig().addDefault("MeltaLia.Item.LoreLobby1", "\u00a77Welcome to the MeltaLia.");
	getConfig().addDefault("MeltaLia.Item.NameLobby1", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Item.ItemONLobby1", true);
	
	getConfig().addDefault("MeltaLia.Item.LoreLobby2", "\u00a77Welcome to the MeltaLia.");
	getConfig().addDefault("MeltaLia.Item.NameLobby2", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Item.ItemONLobby2", true);
	
	getConfig().addDefault("MeltaLia.Item.LoreLobby3", "\u00a77Welcome to the MeltaLia.");
	getConfig().addDefault("MeltaLia.Item.NameLobby3", "\u00a76Welcome to the MeltaLia\u00a77.");
	getConfig().addDefault("MeltaLia.Item.ItemONLobby3", true);
		
	//	Header Location
	getConfig().options().copyHeader();
	// Until /vip setlobby runs for a lobby, its coordinate keys hold the text placeholders "x",
	// "y" and "z" rather than numbers; setlobby overwrites them with the player's doubles.
	getConfig().addDefault("MeltaLia.Location.WorldLobby1", "world");
	getConfig().addDefault("MeltaLia.Location.XLobby1", "x");
	getConfig().addDefault("MeltaLia.Location.YLobby1", "y");
	getConfig().addDefault("MeltaLia.Location.ZLobby1", "z");
	
	//	Header Location2
	getConfig().options().copyHeader();
	getConfig().addDefault("MeltaLia.Location.WorldLobby2", "world");
	getConfig().addDefault("MeltaLia.Location.XLobby2", "x");
	getConfig().addDefault("MeltaLia.Location.YLobby2", "y");
	getConfig().addDefault("MeltaLia.Location.ZLobby2", "z");	
	
	//	Header Location3
	getConfig().options().copyHeader();
	getConfig().addDefault("MeltaLia.Location.WorldLobby3", "world");
	getConfig().addDefault("MeltaLia.Location.XLobby3", "x");
	getConfig().addDefault("MeltaLia.Location.YLobby3", "y");
	getConfig().addDefault("MeltaLia.Location.ZLobby3", "z");	
	
	//	Header Lobby
	getConfig().options().copyHeader();
	// NoNumber is the reply to "/vip setlobby" with no lobby number, and NotEnable is sent when
	// lobby 2 or 3 is switched off.
	getConfig().addDefault("MeltaLia.Lobby.NoNumber", "\u00a7cAn argument is missing ! Try : /vip setlobby 1,2,3");
	getConfig().addDefault("MeltaLia.Lobby.NotEnable", "\u00a7cLobby is not Enable");
	// Only lobbies 2 and 3 have an enable switch; onCommand checks them before storing a location,
	// so lobby 1 can always be set.
	getConfig().addDefault("MeltaLia.Lobby.EnableLobby2", true);
	getConfig().addDefault("MeltaLia.Lobby.EnableLobby3", true);
	
	//	Header Inventory
	getConfig().options().copyHeader();
	// Lobby1ItemName to Lobby3ItemName hold the titles for each lobby's entry in the inventory,
	// all gold by default.
	getConfig().addDefault("MeltaLia.Inventory.Name", "\u00a77[\u00a7eMeltaLia\u00a77]");
	getConfig().addDefault("MeltaLia.Inventory.Lobby1ItemName", "\u00a76Lobby1");
	getConfig().addDefault("MeltaLia.Inventory.Lobby2ItemName", "\u00a76Lobby2");
	getConfig().addDefault("MeltaLia.Inventory.Lobby3ItemName", "\u00a76Lobby3");
	
	//	Header CustomMessages
	getConfig().options().copyHeader();
	// This section sits outside the MeltaLia tree and uses its own CM prefix; nothing in this
	// class reads it.
	getConfig().addDefault("CustomMessages.Prefix", "\u00a77[\u00a7eCM\u00a77] ");
	getConfig().addDefault("CustomMessages.Join", "\u00a7ejoined the game\u00a77.");
	getConfig().addDefault("CustomMessages.OPJoin", "\u00a7ejoined the game \u00a7c(OP)\u00a77.");
	getConfig().addDefault("CustomMessages.Leave", "\u00a7eleft the game\u00a77.");
	getConfig().addDefault("CustomMessages.OPLeave", "\u00a7eleft the game \u00a7c(OP)\u00a77.");
	getConfig().addDefault("CustomMessages.Help", "\u00a7cUnknown command\u00a77:");
	getConfig().addDefault("CustomMessages.ReloadStart", "\u00a76Reloading the server\u00a77...");
	getConfig().addDefault("CustomMessages.ReloadEnd", "\u00a76Reload complete\u00a77!");
	
	// copyDefaults(true) copies each default whose key is missing from the loaded file into the
	// live config and leaves existing values alone. saveConfig then writes the merged result, so a
	// first start writes the full file and later starts only add keys that are new.
	getConfig().options().copyDefaults(true);
	saveConfig();
	System.out.println("\u00a77[\u00a7eMeltaLia\u00a77] \u00a76Successfully reloadet Plugin\u00a77!");
}
@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // p stays null when the sender is the console or another non-player; every setlobby branch
    // tests it before reading a position.
    Player p = null;
    if (sender instanceof Player) {
      p = (Player)sender;
    }
    // Bukkit routes a command here only when it has no executor of its own. meltalia goes to
    // Lobby, so this check picks out /vip.
    if (cmd.getName().equalsIgnoreCase("vip")) {
      // With no arguments the command prints the header and the four help lines, whatever the
      // sender is.
      if (args.length == 0) {
    	sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpHeader"));
		sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage1"));
		sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage2"));
	    sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage3"));
	    sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage4"));
        return true;
      }
      else if (args[0].equalsIgnoreCase("reload")){
    	  // Access is decided by operator status, not by a permission node. reloadConfig rereads
    	  // the file from disk, so manual edits made since the last save take effect here.
    	  if (sender.isOp()) {
    		  reloadConfig();
			  sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.PluginMessages.Reload"));
			  return true;
		  }
		  else {
			  sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Permissions.NoPermissionsReload"));
			 	return true;
		} 
      }
      else if (args[0].equalsIgnoreCase("setlobby")) {
          // This guard comes before any read of args[1], so "/vip setlobby" alone gets the
          // NoNumber reply instead of an out-of-range index.
          if (args.length == 1) {
              sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Lobby.NoNumber"));
              return true;
          }
          else if (args[1].equalsIgnoreCase("1")) {
          	// Setting a lobby needs a position, so a non-player sender gets the Console message;
          	// the operator check runs only for players.
          	if (p != null) {
    		if (p.isOp()){
    			FileConfiguration cfg = this.getConfig();
    			// Only the world name and the x, y and z coordinates are stored; yaw and pitch are
    			// not saved.
    			String n = p.getWorld().getName();
    			double x = p.getLocation().getX();
    			double y = p.getLocation().getY();
    			double z = p.getLocation().getZ();
    			cfg.set("MeltaLia.Location.WorldLobby1", n);
    			cfg.set("MeltaLia.Location.XLobby1", x);
    			cfg.set("MeltaLia.Location.YLobby1", y);
    			cfg.set("MeltaLia.Location.ZLobby1", z);
    			// Saving straight away keeps the new point across a later /vip reload, which
    			// rereads the file from disk.
    			saveConfig();
    			// Eight blank lines push older chat up, so the confirmation stands on its own on
    			// the player's screen.
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage("                                                           ");
    			p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Messages.SetLobby1"));	
    			return true;
    		}
    		else {
    	 		p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Permissions.NoPermissionsSet"));
    	 		return true;
    		 	}
    	 	} 
    		else {
    			sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.PluginMessages.Console"));
    			return true;
    		}
          	} else if (args[1].equalsIgnoreCase("2") && !getConfig().getBoolean("MeltaLia.Lobby.EnableLobby2")) {
            		 sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Lobby.NotEnable"));
     				return true;
          		}
          	else if (args[1].equalsIgnoreCase("2")) {
          	if (p != null) {
        		if (p.isOp()){
        			FileConfiguration cfg = this.getConfig();
        			String n = p.getWorld().getName();
        			double x = p.getLocation().getX();
        			double y = p.getLocation().getY();
        			double z = p.getLocation().getZ();
        			cfg.set("MeltaLia.Location.WorldLobby2", n);
        			cfg.set("MeltaLia.Location.XLobby2", x);
        			cfg.set("MeltaLia.Location.YLobby2", y);
        			cfg.set("MeltaLia.Location.ZLobby2", z);
        			// As for lobby 1, the file is written at once, before the confirmation is
        			// sent.
        			saveConfig();
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage("                                                           ");
        			p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Messages.SetLobby2"));
        			return true;
        		}
        		else {
        	 		p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Permissions.NoPermissionsSet"));
        	 		return true;
        	 	}
        	} 
        	else {
    			// A console sender that passed the enable check ends here with the Console
    			// message.
    			sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.PluginMessages.Console"));
    			return true;
    		}
        	}else if (args[1].equalsIgnoreCase("3") && !getConfig().getBoolean("MeltaLia.Lobby.EnableLobby3")) {
	       		 sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Lobby.NotEnable"));
				return true;
		}
	    else if (args[1].equalsIgnoreCase("3")) {
      	if (p != null) {
		 	if (p.isOp()){
		   		FileConfiguration cfg = this.getConfig();
		   		String n = p.getWorld().getName();
		  		double x = p.getLocation().getX();
		  		double y = p.getLocation().getY();
		  		double z = p.getLocation().getZ();
		  		cfg.set("MeltaLia.Location.WorldLobby3", n);
		  		cfg.set("MeltaLia.Location.XLobby3", x);
		  		cfg.set("MeltaLia.Location.YLobby3", y);
		  		cfg.set("MeltaLia.Location.ZLobby3", z);
		  		// Written at once, so the lobby 3 point survives a reload or a restart.
		  		saveConfig();
		   		p.sendMessage("                                                           ");
		   		p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
			  	p.sendMessage("                                                           ");
		   		p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Messages.SetLobby3"));
		   		return true;
		  		}
		  		else {
		   			// A player who is not an operator gets NoPermissionsSet, and the stored lobby
		   			// 3 location is left as it was.
		   			p.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.Permissions.NoPermissionsSet"));
		   			return true;
		   		}
		} 
		else {
			// A console sender gets the Console message for lobby 3, the same reply as for lobbies
			// 1 and 2.
			sender.sendMessage(getConfig().getString("MeltaLia.PluginMessages.Prefix") + getConfig().getString("MeltaLia.PluginMessages.Console"));
			return true;
		}
      		}
      	}
    }
	// This is reached for an unknown subcommand, an unknown lobby number, or any other command
	// name. Returning false makes Bukkit show the usage text from plugin.yml.
	return false;
    }
}
