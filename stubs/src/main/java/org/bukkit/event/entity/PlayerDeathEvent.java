package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Stand-in for the server API's PlayerDeathEvent: a player died. */
public class PlayerDeathEvent {

	private final Player player;

	public PlayerDeathEvent(Player player) {
		this.player = player;
	}

	public Player getEntity() {
		return player;
	}
}
