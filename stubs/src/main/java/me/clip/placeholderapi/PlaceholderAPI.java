package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI: expands %player_name% and leaves other text alone. */
public class PlaceholderAPI {

	public static String setPlaceholders(Player p, String text) {
		return text.replace("%player_name%", p.getName());
	}
}
