package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the server API's PluginManager: enabled plugins and registered listeners. */
public interface PluginManager {

	boolean isPluginEnabled(String name);

	void registerEvents(Listener listener, Plugin plugin);
}
