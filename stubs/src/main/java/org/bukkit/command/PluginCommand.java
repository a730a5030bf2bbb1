// Stand-in for a command declared in plugin.yml: its executor is the plugin unless setExecutor gives another.
package org.bukkit.command;

public class PluginCommand extends Command {
	public PluginCommand(String name, String usage, CommandExecutor plugin) {
		super(name, usage, plugin);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
