/*
 * Boots a fresh Server on a temporary folder before each test, feeds it typed lines (join, quit,
 * chat, move, click, or else a console command), and compares what was printed with the expected
 * colour-coded text. Each line a player sees comes back starting with "[NAME] ", and console lines
 * come back bare, all in the one shown buffer. config.yml is read back with SnakeYAML to check
 * what the plugin saved, or edited on disk and followed by a console /vip reload to test its
 * switches.
 */
package MeltaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs MeltaLia_2 as the stand-in server loads it from plugin.yml, in a temporary folder, and reads
 * what the players and the console were shown and what config.yml holds.
 */
public class MeltaLiaTest {
	/**
	 * Expected text uses the Minecraft section-sign colour codes exactly as the plugin sends them,
	 * so a changed colour or space fails the equality checks.
	 */
	private static final String PREFIX = "\u00a77[\u00a7eMeltaLia\u00a77] ";
	private static final String CM = "\u00a77[\u00a7eCM\u00a77] ";
	/**
	 * Ends with the player's name and a newline, so it matches only what ann is shown.
	 */
	private static final String WELCOME = PREFIX + "\u00a76Welcome to the MeltaLia\u00a77.\u00a77 ann\n";

	/**
	 * A new root per test keeps one test's config.yml from reaching the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() {
		server = new Server(folder.getRoot(), new PrintStream(shown, true, StandardCharsets.UTF_8));
	}

	/** Gives the server these lines and returns all that they printed. */
	private String run(String... lines) {
		// Clearing first makes the result hold only the output of these lines.
		shown.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return shown.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("plugins/MeltaLia/config.yml");
	}

	private Map<?, ?> section(String... keys) throws IOException {
		// Walking from the root means a missing key makes the next get throw a
		// NullPointerException rather than return null.
		Map<?, ?> section = new Yaml().load(Files.readString(config()));
		for (String key : keys) {
			section = (Map<?, ?>) section.get(key);
		}
		return section;
	}

	/** Edits config.yml as a server owner would, then has the console run /vip reload. */
	private void edit(String from, String to) throws IOException {
		String text = Files.readString(config());
		// Fails, naming the text, when the replace would change nothing, so a renamed key cannot
		// pass unnoticed.
		assertTrue(from, text.contains(from));
		Files.writeString(config(), text.replace(from, to));
		// The console counts as an operator, so this reload is never refused.
		run("vip reload");
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsSetValues() throws IOException {
		assertTrue(Files.readString(config()).startsWith("# Please don't remove this line\n"));
		assertEquals(Set.of("HelpPage", "PluginMessages", "Permissions", "Messages", "Item", "Location", "Lobby", "Inventory"), section("MeltaLia").keySet());
		// Twelve entries: World, X, Y and Z for each of the three lobbies (4 × 3).
		assertEquals(12, section("MeltaLia", "Location").size());
		assertEquals(Set.of("Prefix", "Join", "OPJoin", "Leave", "OPLeave", "Help", "ReloadStart", "ReloadEnd"), section("CustomMessages").keySet());

		// Leaves only Inventory.Name set, so enabling again must keep "Menu" and add back every
		// missing default.
		Files.writeString(config(), "MeltaLia:\n  Inventory:\n    Name: Menu\n");
		start();
		assertEquals("Menu", section("MeltaLia", "Inventory").get("Name"));
		assertEquals("\u00a76Lobby1", section("MeltaLia", "Inventory").get("Lobby1ItemName"));
	}

	@Test
	public void joinShowsOperatorAndPlayerTexts() {
		String op = run("join ann op");
		// ann is the only player online, so every line she sees here belongs to her own join.
		assertTrue(op.contains("[ann] \u00a77[\u00a7eCM\u00a77] \u00a76CustomMessages was programmed by jdoe\n"));
		assertTrue(op.contains("[ann] ann \u00a7ejoined the game \u00a7c(OP)\u00a77.\n"));
		String player = run("join bob");
		assertTrue(player.contains("[ann] bob \u00a7ejoined the game\u00a77.\n"));
		// The buffer holds what ann and bob both saw, so the credit line was sent to nobody for a
		// non-operator join.
		assertFalse(player.contains("jdoe"));
	}

	@Test
	public void quitShowsOperatorAndPlayerTexts() {
		run("join ann op", "join bob", "join cid");
		// cid stays online to the end, so her lines show what is left of each quit.
		assertTrue(run("quit ann").contains("[cid] ann \u00a7eleft the game \u00a7c(OP)\u00a77.\n"));
		assertTrue(run("quit bob").contains("[cid] bob \u00a7eleft the game\u00a77.\n"));
	}

	@Test
	public void unknownCommandGetsReplyAndIsCancelled() {
		run("join bob");
		// Exact equality proves the command was cancelled: otherwise the server's own "Unknown
		// command." would follow, and only "/spawn" is echoed, not its argument.
		assertEquals("[bob] " + CM + "\u00a7cUnknown command\u00a77: /spawn\n", run("chat bob /spawn home"));
		// Upper case still reaches the help page, because command names are looked up in lower
		// case.
		assertTrue(run("chat bob /VIP").startsWith("[bob] \u00a77#---- "));
	}

	@Test
	public void rlByOperatorBroadcastsAndReloadsPlugins() throws IOException {
		run("join ann op", "join bob");
		Files.writeString(config(), Files.readString(config()).replace("HelpHeader: ", "HelpHeader: Reloaded "));
		String reload = run("chat ann /rl");
		int start = reload.indexOf("[bob] " + CM + "\u00a76Reloading the server\u00a77...\n");
		// The complete notice must come after the start notice in bob's output.
		assertTrue(start >= 0 && reload.indexOf("[bob] " + CM + "\u00a76Reload complete\u00a77!\n") > start);
		assertTrue(run("chat bob /vip").startsWith("[bob] Reloaded "));

		assertEquals("[bob] You do not have permission to reload the server.\n", run("chat bob /reload"));
	}

	@Test
	public void vipShowsHelpPage() {
		run("join bob");
		String help = run("chat bob /vip");
		// Five help lines, the last being the setlobby entry.
		assertEquals(5, help.split("\n").length);
		assertTrue(help.endsWith("[bob] \u00a77- \u00a7e/vip setlobby 1,2,3 : \u00a77Sets the position of the MeltaLia. \u00a7cOnly OP\n"));
	}

	@Test
	public void vipReloadTakesOperatorsEditsAndRefusesOthers() throws IOException {
		run("join ann op", "join bob");
		Files.writeString(config(), Files.readString(config()).replace("Reload: ", "Reload: Edited "));
		// bob is refused even though the file changed, and ann's reply then carries the edited
		// text.
		assertEquals("[bob] " + PREFIX + "\u00a74You don't have Permissions to reload this Plugin!\n", run("chat bob /vip reload"));
		assertEquals("[ann] " + PREFIX + "Edited \u00a76Successfully reloadet Plugin\u00a77!\n", run("chat ann /vip reload"));
	}

	@Test
	public void setlobbySavesOperatorsPosition() throws IOException {
		// Naming a fourth word moves ann into a new world called nether.
		run("join ann op", "move ann 3.5 70 -2 nether");
		assertTrue(run("chat ann /vip setlobby 1").endsWith("[ann] " + PREFIX + "\u00a76Default MeltaLia was set at your Position\u00a77!\n"));
		run("chat ann /vip setlobby 2", "chat ann /vip setlobby 3");
		Map<?, ?> location = section("MeltaLia", "Location");
		for (int lobby = 1; lobby <= 3; lobby++) {
			assertEquals("nether", location.get("WorldLobby" + lobby));
			// The position is saved as doubles, so 70 typed here reads back as 70.0.
			assertEquals(3.5, location.get("XLobby" + lobby));
			assertEquals(70.0, location.get("YLobby" + lobby));
			assertEquals(-2.0, location.get("ZLobby" + lobby));
		}
	}

	@Test
	public void setlobbyRefusals() throws IOException {
		run("join bob");
		// The missing argument is reported before permissions are checked.
		assertEquals("[bob] " + PREFIX + "\u00a7cAn argument is missing ! Try : /vip setlobby 1,2,3\n", run("chat bob /vip setlobby"));
		assertEquals("[bob] " + PREFIX + "\u00a74You don't have Permissions to set the MeltaLia!\n", run("chat bob /vip setlobby 2"));
		assertEquals(PREFIX + "\u00a74This command can not be executed in the console!\n", run("vip setlobby 3"));
		// A number outside 1 to 3 gets the usage line from plugin.yml, as the command returned
		// false.
		assertEquals("/vip [reload | setlobby 1,2,3]\n", run("vip setlobby 4"));
		edit("EnableLobby2: true", "EnableLobby2: false");
		// With lobby 2 switched off, the console hears that first instead of being told it cannot
		// run the command.
		assertEquals(PREFIX + "\u00a7cLobby is not Enable\n", run("vip setlobby 2"));
		// X stays the string "x" written at enable, so the refusal saved nothing.
		assertEquals("x", section("MeltaLia", "Location").get("XLobby2"));
		assertEquals("/vip [reload | setlobby 1,2,3]\n", run("vip setlobby 4"));
		run("join ann op");
		assertTrue(run("chat ann /vip setlobby 3").endsWith("[ann] " + PREFIX + "\u00a76MeltaLia '3' was set at your Position\u00a77!\n"));
		// ann never moved and stands at 0, 64, 0, so lobby 3 gets X 0.0.
		assertEquals(0.0, section("MeltaLia", "Location").get("XLobby3"));
	}

	@Test
	public void meltaliaOpensMenuForOperatorsOnly() {
		run("join ann op", "join bob");
		// Slots 1, 4 and 7 hold lobbies 1, 2 and 3, under the prefix without its trailing space.
		assertEquals("[ann] menu: " + PREFIX.trim() + " | 1 GOLD_NUGGET \u00a76Lobby1 | 4 GLOWSTONE_DUST \u00a76Lobby2 | 7 GOLD_INGOT \u00a76Lobby3\n", run("chat ann /meltalia"));
		assertEquals("[bob] " + PREFIX + "\u00a7cYou don't have Permissions for the MeltaLia. Please buy VIP\u00a77!\n", run("chat bob /meltalia"));
		assertEquals(PREFIX + "\u00a74This command can not be executed in the console!\n", run("meltalia"));
	}

	@Test
	public void clickTeleportsWithWelcomeBossBarSoundAndPaper() {
		// Sets lobby 1 away from the spawn point, so the teleport target is distinguishable from
		// where ann stands.
		run("join ann op", "move ann 3.5 70 -2", "chat ann /vip setlobby 1", "move ann 0 64 0", "chat ann /meltalia");
		// Slot 1 holds the gold nugget for lobby 1.
		String click = run("click ann 1");
		assertTrue(click.startsWith("[ann] teleport: world 3.5 70.0 -2.0\n"));
		assertTrue(click.contains("[ann] menu closed\n[ann] " + WELCOME));
		assertTrue(click.contains("[ann] boss bar (6 s): " + WELCOME));
		assertTrue(click.contains("[ann] sound: CAT_MEOW 5.0 5.0\n"));
		// The welcome paper goes into hotbar slot 4 and is the last thing shown.
		assertTrue(click.endsWith("[ann] hotbar 4: PAPER \u00a76Welcome to the MeltaLia\u00a77. [\u00a77Welcome to the MeltaLia.]\n"));
	}

	@Test
	public void clickFollowsItsSwitches() throws IOException {
		edit("BossBarONLobby1: true", "BossBarONLobby1: false");
		edit("SoundONLobby1: true", "SoundONLobby1: false");
		edit("ItemONLobby1: true", "ItemONLobby1: false");
		run("join ann op", "chat ann /meltalia");
		// With boss bar, sound and item all switched off, the output stops right after the
		// welcome.
		assertTrue(run("click ann 1").endsWith("[ann] menu closed\n[ann] " + WELCOME));
	}

	@Test
	public void clickOnLobbyTwoTeleportsAndSwitchedOffLobbyThreeIsRefused() throws IOException {
		run("join ann op", "move ann 7 80 9", "chat ann /vip setlobby 2", "chat ann /meltalia");
		assertTrue(run("click ann 4").startsWith("[ann] teleport: world 7.0 80.0 9.0\n"));

		edit("EnableLobby3: true", "EnableLobby3: false");
		run("chat ann /meltalia");
		// A switched-off lobby gets a refusal and closes the menu without teleporting.
		assertEquals("[ann] " + PREFIX + "\u00a7cLobby is not Enable\n[ann] menu closed\n", run("click ann 7"));
	}

	@Test
	public void clickWithoutPermissionOrOutsideTheMenuKeepsItOpen() {
		run("join ann op", "chat ann /meltalia");
		// Slot -999 is a click outside and slot 0 is empty, so both give a null item and print
		// nothing; the menu stays open, as the next click shows.
		assertEquals("", run("click ann -999", "click ann 0"));
		assertTrue(run("click ann 1").contains("[ann] menu closed\n"));

		// Built directly rather than joined, so bob is not online, and his click reaches the
		// plugin with an inventory titled like the menu.
		Player bob = new Player("bob", false, new Location(server.getWorld("world"), 0, 64, 0), new PrintStream(shown, true, StandardCharsets.UTF_8));
		InventoryClickEvent click = new InventoryClickEvent(bob, server.createInventory(null, 9, PREFIX.trim()), new ItemStack(Material.GOLD_NUGGET));
		shown.reset();
		server.getPluginManager().callEvent(click);
		// The cancelled click leaves the gold nugget in place.
		assertTrue(click.isCancelled());
		assertEquals("[bob] " + PREFIX + "\u00a7cYou don't have Permissions for the MeltaLia. Please buy VIP\u00a77!\n", shown.toString(StandardCharsets.UTF_8));
	}
}
