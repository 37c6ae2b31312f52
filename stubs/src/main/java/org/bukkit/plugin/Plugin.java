package org.bukkit.plugin;

/** Stand-in for the server API's Plugin: what the server enables. */
public interface Plugin {

	void onEnable();
}
