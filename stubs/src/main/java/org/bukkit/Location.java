package org.bukkit;

/** Stand-in for the server API's Location: only the world a player stands in. */
public class Location {

	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
