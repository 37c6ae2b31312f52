package org.bukkit;

/** Stand-in for the server API's World: the plugin only shows its name. */
public interface World {

	String getName();
}
