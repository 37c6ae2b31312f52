package tablist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.StandInPlayer;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin as the stand-in server enables it, once per JVM since TablistAPI keeps the instance. */
class TablistTest {

	@TempDir
	static File root;
	static File folder;
	static StandInServer server;

	@BeforeAll
	static void enable() throws Exception {
		server = new StandInServer(root);
		server.load(TablistTest.class.getClassLoader());
		folder = new File(root, "plugins/Tablist");
	}

	static StandInPlayer join(String name) throws Exception {
		server.line("join " + name);
		return server.player(name);
	}

	@Test
	void joinShowsTheDefaultTabList() throws Exception {
		assertTrue(new File(folder, "config.yml").isFile());
		StandInPlayer alice = join("Alice");
		int online = Bukkit.getOnlinePlayers().size();
		assertEquals("§6Welcome, §eAlice§6!\n§7Online: §a" + online + "§7/§a20", alice.header);
		assertEquals("§7Kills: §a0 §7Deaths: §c0 §7K/D: §e0.0", alice.footer);
	}

	@Test
	void reloadCommand() throws Exception {
		File config = new File(folder, "config.yml"), players = new File(folder, "players.yml");
		String original = Files.readString(config.toPath());
		StandInPlayer carol = join("Carol"), dave = join("Dave"), eve = join("Eve");
		server.line("op Carol");
		server.line("perm Dave tablist.reload");
		String before = eve.header;
		Files.writeString(config.toPath(), "header: '&a%name%'\nfooter: '%kills% %deaths% %kdr%'\n");
		Files.writeString(players.toPath(), carol.getUniqueId() + ":\n  Kills: 7\n  Deaths: 3\n" + dave.getUniqueId() + ":\n  Kills: 5\n");

		// Eve is neither op nor holds tablist.reload, so she is refused and her header keeps its
		// old text.
		server.line("Eve /tablist");
		assertEquals("§4[§cTablist§4] §7You don't have enough Permissions!", eve.message);
		assertEquals(before, eve.header);

		server.line("Carol /tablist");
		assertEquals("§2[§aTablist§2] §7You success reloaded Tablist+", carol.message);
		assertEquals("§aCarol", carol.header);
		assertEquals("§aEve", eve.header);
		// Carol's 7 kills over 3 deaths show as 2.33; Dave's entry has no Deaths, so his deaths
		// read 0 and his ratio shows as 5.0.
		assertEquals("7 3 2.33", carol.footer);
		assertEquals("5 0 5.0", dave.footer);

		// by permission alone, with a players file that is not YAML: reported, the old figures stay
		Files.writeString(players.toPath(), "[: not yaml");
		server.line("Dave /tablist");
		assertTrue(dave.message.startsWith("§4[§cTablist§4] §7Could not load players.yml: "));
		assertEquals("5 0 5.0", dave.footer);

		// Restores the first config and reloads it as the console, which is op, so later tests see
		// the default templates.
		Files.writeString(config.toPath(), original);
		server.line("/tablist");
	}

	@Test
	void deathsAreCountedAndShown() throws Exception {
		StandInPlayer frank = join("Frank"), grace = join("Grace");
		// Frank kills Grace twice and then dies with no killer, so Frank ends with 2 kills and 1
		// death and Grace with 0 and 2, and their ratios show 2.0 and 0.0.
		server.line("kill Frank Grace");
		server.line("kill Frank Grace");
		server.line("die Frank");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "players.yml"));
		assertEquals(2, saved.getInt(frank.getUniqueId() + ".Kills"));
		assertEquals(1, saved.getInt(frank.getUniqueId() + ".Deaths"));
		assertEquals(0, saved.getInt(grace.getUniqueId() + ".Kills"));
		assertEquals(2, saved.getInt(grace.getUniqueId() + ".Deaths"));
		assertEquals("§7Kills: §a2 §7Deaths: §c1 §7K/D: §e2.0", frank.footer);
		assertEquals("§7Kills: §a0 §7Deaths: §c2 §7K/D: §e0.0", grace.footer);
	}

	@Test
	void givenTemplatesAreFilledForEachPlayer() throws Exception {
		StandInPlayer heidi = join("Heidi"), ivan = join("Ivan");
		TablistAPI.updateTablist("&e%name%", "%uuid% %world%");
		assertEquals("§eHeidi", heidi.header);
		assertEquals(heidi.getUniqueId() + " world", heidi.footer);
		assertEquals("§eIvan", ivan.header);
		assertEquals(ivan.getUniqueId() + " world", ivan.footer);
	}

	@Test
	void placeholderApiOnlyWhileEnabled() throws Exception {
		StandInPlayer judy = join("Judy");
		server.line("papi on");
		TablistAPI.updateTablist("%player_name%", "");
		assertEquals("Judy", judy.header);
		server.line("papi off");
		TablistAPI.updateTablist("%player_name%", "");
		assertEquals("%player_name%", judy.header);
	}
}
