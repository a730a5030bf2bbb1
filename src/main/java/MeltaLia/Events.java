/*
 * Replaces join and quit messages with configured texts, answers commands that the server's help
 * map does not know with a configured reply, and lets operators reload the server with configured
 * broadcasts around the reload.
 */
package MeltaLia;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpTopic;

public class Events implements Listener {
	MeltaLia_2 plugin;
		
	public Events(MeltaLia_2 plugin) {
		this.plugin = plugin;
	}
	
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
		// Each pass sets the same quit message, chosen only by whether the quitter is an operator,
		// and lets the quitter see that online player again.
		for(Player online : plugin.getServer().getOnlinePlayers()) {
			Player p = e.getPlayer();
			if (p.isOp()) {
				p.showPlayer(online);
				e.setQuitMessage(p.getName() + " " + plugin.getConfig().getString("CustomMessages.OPLeave"));
			} else {
				p.showPlayer(online);
				e.setQuitMessage(p.getName() + " " + plugin.getConfig().getString("CustomMessages.Leave"));
			}
		}
    }	
 
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (p.isOp()) {
			p.sendMessage("§7[§eCM§7] §6CustomMessages was programmed by jdoe");
			e.setJoinMessage(p.getName() + " " + plugin.getConfig().getString("CustomMessages.OPJoin"));
		} else {
			e.setJoinMessage(p.getName() + " " + plugin.getConfig().getString("CustomMessages.Join"));
		}
    }
    
    /**
     * The first word keeps its slash, so "/warp spawn" gives "/warp". When the help map has no
     * topic for that word, Prefix + Help + the word is sent and the command is cancelled, so the
     * server never runs or answers it. Events that earlier handlers already cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onUnknown(PlayerCommandPreprocessEvent event) {
            if (!event.isCancelled()) {
                    final Player p = event.getPlayer();
                    final String msg = event.getMessage().split(" ")[0];
                    final HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(msg);
                    if (topic == null) {
                            p.sendMessage(plugin.getConfig().getString("CustomMessages.Prefix") + plugin.getConfig().getString("CustomMessages.Help") + " " + msg);
                            event.setCancelled(true);
                    }
            }
    }

    /**
     * Matches only "/rl" or "/reload" exactly, ignoring case. For operators the event is cancelled
     * so the server's own reload does not also run, and then Bukkit.reload() runs between the two
     * broadcasts.
     */
    @EventHandler
    public void Reload(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		String command = event.getMessage();
		if (command.equalsIgnoreCase("/rl") || command.equalsIgnoreCase("/reload")) {
			if (p.isOp()) {
				event.setCancelled(true);
			Bukkit.broadcastMessage(plugin.getConfig().getString("CustomMessages.Prefix") + plugin.getConfig().getString("CustomMessages.ReloadStart"));
			Bukkit.reload();
	    	Bukkit.broadcastMessage(plugin.getConfig().getString("CustomMessages.Prefix") + plugin.getConfig().getString("CustomMessages.ReloadEnd"));
			}
		}
	}
}
