/*
 * On enable it keeps itself as the instance getInstance returns, writes the default config.yml,
 * loads players.yml into players, gives the tablist command to a TablistCommand and registers
 * itself for events. A join calls TablistAPI.updateTablist for that player. A death counts the
 * victim's death and any killer's kill, saves players.yml and then calls the no-argument
 * updateTablist.
 */
package tablist;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: writes the default config.yml, loads players.yml, hands /tablist to
 * TablistCommand and keeps the tab lists and the kill and death figures up to date.
 */
public class Tablist extends JavaPlugin implements Listener {

	private static Tablist instance;

	public YamlConfiguration players;
	public File player_file;

	public static Tablist getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		player_file = new File(getDataFolder(), "players.yml");
		players = YamlConfiguration.loadConfiguration(player_file);
		getCommand("tablist").setExecutor(new TablistCommand());
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		TablistAPI.updateTablist(e.getPlayer());
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Figures sit under the player's UUID as UUID.Deaths and UUID.Kills; a missing key reads
		// as 0, so a first death stores 1.
		players.set(p.getUniqueId() + ".Deaths", players.getInt(p.getUniqueId() + ".Deaths") + 1);
		Player k = p.getKiller();
		if(k != null) players.set(k.getUniqueId() + ".Kills", players.getInt(k.getUniqueId() + ".Kills") + 1);
		try {
			players.save(player_file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		TablistAPI.updateTablist();
	}
}
