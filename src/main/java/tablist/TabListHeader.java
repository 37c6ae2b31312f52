package tablist;

import org.bukkit.entity.Player;

/** Puts a header and a footer into a player's tab list. */
public class TabListHeader {

	public static void send(String header, String footer, Player p) {
		p.setPlayerListHeaderFooter(header, footer);
	}
}
