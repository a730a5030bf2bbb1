// Stand-in for the Minecraft server that hosts the plugin, not a server of its own: it loads the
// plugin that plugin.yml on the classpath names, keeps one world and the online players, and reads
// lines for the players and the console (see README.md). All that a player is shown prints as a
// line that starts with "[NAME] "; console messages print as they are.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	// Command names and aliases in lower case.
	private final Map<String, Command> commands = new HashMap<>();
	private final HelpMap helpMap = new HelpMap(commands.keySet());
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean isOp() {
			return true;
		}
	};
	private PluginManager pluginManager;
	private JavaPlugin plugin;

	/** Starts the server in folder, printing to out, and enables the plugin. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		// The reload command checks only isOp here, where Bukkit's checks the
		// bukkit.command.reload permission.
		Command reload = new Command("reload", null, (sender, command, label, args) -> {
			if (sender.isOp()) {
				Bukkit.reload();
			} else {
				sender.sendMessage("You do not have permission to reload the server.");
			}
			return true;
		});
		commands.put("reload", reload);
		commands.put("rl", reload);
		load();
	}

	@SuppressWarnings("unchecked")
	private void load() {
		pluginManager = new PluginManager();
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, new File(folder, "plugins/" + description.get("name")));
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"), plugin));
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("cannot load the plugin from plugin.yml", e);
		}
		plugin.onEnable();
	}

	/** Disables the plugin, forgets its listeners and commands, and loads and enables it anew. */
	public void reload() {
		plugin.onDisable();
		commands.values().removeIf(command -> command instanceof PluginCommand);
		load();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public HelpMap getHelpMap() {
		return helpMap;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		Command command = commands.get(name.toLowerCase());
		return command instanceof PluginCommand ? (PluginCommand) command : null;
	}

	/**
	 * The owner argument is ignored, where Bukkit makes it the inventory's holder.
	 */
	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(title, size);
	}

	/**
	 * Every player and the console receive the message, with no permission filter and no return
	 * value, where Bukkit returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Runs one typed line: join, quit, chat, move or click, else a console command. */
	public void handle(String line) {
		String[] words = line.trim().split(" +", 3);
		String rest = words.length > 2 ? words[2] : "";
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join":
			player = new Player(words[1], rest.equals("op"), new Location(worlds.get("world"), 0, 64, 0), out);
			players.put(words[1], player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, words[1] + " joined the game");
			pluginManager.callEvent(join);
			broadcastMessage(join.getJoinMessage());
			break;
		case "quit":
			PlayerQuitEvent quit = new PlayerQuitEvent(player, words[1] + " left the game");
			pluginManager.callEvent(quit);
			players.remove(words[1]);
			broadcastMessage(quit.getQuitMessage());
			break;
		case "chat":
			if (rest.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					dispatch(player, event.getMessage().substring(1));
				}
			} else {
				broadcastMessage("<" + words[1] + "> " + rest);
			}
			break;
		case "move":
			String[] to = rest.split(" ");
			World world = to.length > 3 ? worlds.computeIfAbsent(to[3], World::new) : player.getWorld();
			player.moveTo(new Location(world, Double.parseDouble(to[0]), Double.parseDouble(to[1]), Double.parseDouble(to[2])));
			break;
		case "click":
			int slot = Integer.parseInt(rest);
			Inventory inventory = player.getOpenInventory();
			ItemStack item = slot == -999 ? null : inventory.getItem(slot);
			InventoryClickEvent click = new InventoryClickEvent(player, inventory, item);
			pluginManager.callEvent(click);
			if (!click.isCancelled() && item != null) {
				inventory.setItem(slot, null);
			}
			break;
		default:
			dispatch(console, line.trim());
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Starts the server in the current folder and reads lines from standard input until their end. */
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
