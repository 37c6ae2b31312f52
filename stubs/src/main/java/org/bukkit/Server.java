package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the server API's Server: what the plugin asks of the server it runs in. */
public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	int getMaxPlayers();

	String getIp();

	String getBukkitVersion();

	String getName();

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);
}
