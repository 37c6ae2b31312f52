package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** Stand-in for the server API's JavaPlugin: a plugin's main class, its data folder and its config.yml. */
public abstract class JavaPlugin implements Plugin {

	private File folder;
	private FileConfiguration config;

	/** Called by the stand-in server once it has created the main class. */
	public final void init(File folder) {
		this.folder = folder;
	}

	public File getDataFolder() {
		return folder;
	}

	/** Copies config.yml out of the plugin's jar into the data folder, unless it is there. */
	public void saveDefaultConfig() {
		File f = new File(folder, "config.yml");
		if(f.exists()) return;
		folder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, f.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
