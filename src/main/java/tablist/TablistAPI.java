/*
 * Builds each online player's tab-list header and footer from a text template and sends the
 * finished text to that player. The template comes from the plugin config keys "header" and
 * "footer", or from strings the caller passes in. Each built-in %token% is replaced with server
 * data, the player's own state, or kill and death counts read from the plugin's players data under
 * the player's UUID. PlaceholderAPI then fills any remaining tokens when that plugin is enabled,
 * and & colour codes are translated last, just before TabListHeader.send. The command executor
 * calls the no-argument form after it reloads the config and the player data.
 */
package tablist;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TablistAPI {

	/**
	 * Captured once, when the class is first initialised; all three methods read kill and death
	 * counts through this reference, while header and footer templates are fetched fresh from
	 * Tablist.getInstance() on every call.
	 */
	private static Tablist plugin = Tablist.getInstance();
	
	/**
	 * Renders the config templates for one player only. The annotation covers getMaxHealth, which
	 * the Bukkit API marks deprecated.
	 */
	@SuppressWarnings("deprecation")
	public static void updateTablist(Player p) {
		
		// The UUID string is the key prefix in the players data, so stats follow the account
		// across name changes.
		String uuid = p.getUniqueId().toString();

		String pname = p.getName();
		String dname = p.getDisplayName();
		int online = Bukkit.getServer().getOnlinePlayers().size();
		int max = Bukkit.getServer().getMaxPlayers();

		// Keys look like "<uuid>.Kills"; a player with no entry yet reads as 0 for both counts.
		int kills = plugin.players.getInt(uuid + ".Kills");
		int deaths = plugin.players.getInt(uuid + ".Deaths");
		// Example: 7 kills and 3 deaths gives 2.333…, times 100 rounds to 233, so 2.33. With 0
		// deaths the ratio falls back to the kill count, so 5 kills shows as "5.0".
		double kdr;
		
		// ratio rounded to two decimals
		if(deaths > 0) kdr = Math.round((double) kills / deaths * 100) / 100.0;
		else kdr = kills;
		
		String ip = Bukkit.getServer().getIp();
		String version = Bukkit.getServer().getBukkitVersion();
		String name = Bukkit.getServer().getName();

		// The config must contain a "header" string; a null here would fail at the first
		// replaceAll.
		String header = Tablist.getInstance().getConfig().getString("header");
		// %newline% turns into a real line break, so one config line can produce a multi-line
		// header.
		header = header.replaceAll("%newline%", "\n");
		header = header.replaceAll("%online%", String.valueOf(online));
		header = header.replaceAll("%max%", String.valueOf(max));
		header = header.replaceAll("%name%", pname);
		// Uses literal replace, so the display name is inserted exactly as it stands.
		header = header.replace("%displayname%", dname);
		header = header.replaceAll("%ip%", ip);
		header = header.replaceAll("%version%", version);
		header = header.replaceAll("%sname%", name);
		header = header.replaceAll("%kills%", String.valueOf(kills));
		header = header.replaceAll("%deaths%", String.valueOf(deaths));
		header = header.replaceAll("%kdr%", String.valueOf(kdr));
		header = header.replaceAll("%uuid%", uuid);
		// Token order does not matter here: "%exp%" cannot match inside "%exp_level%", because the
		// character after "exp" there is "_", not "%". "%hearts%" and "%max_hearts%" likewise do
		// not overlap.
		header = header.replaceAll("%exp%", String.valueOf(p.getExp()));
		header = header.replaceAll("%exp_level%", String.valueOf(p.getLevel()));
		// This is raw health as a double (for example 20.0), not a count of hearts; getExp gives
		// the fractional progress towards the next level.
		header = header.replaceAll("%hearts%", String.valueOf(p.getHealth()));
		header = header.replaceAll("%max_hearts%", String.valueOf(p.getMaxHealth()));
		header = header.replaceAll("%world%", p.getLocation().getWorld().getName());
		header = header.replaceAll("%food%", String.valueOf(p.getFoodLevel()));
		header = header.replaceAll("%player_ip%", p.getAddress().getAddress().toString());
		
		// The footer goes through the same token list as the header, so any new token must be
		// added to both blocks, in all three methods.
		String footer = Tablist.getInstance().getConfig().getString("footer");
		footer = footer.replaceAll("%newline%", "\n");
		footer = footer.replaceAll("%online%", String.valueOf(online));
		footer = footer.replaceAll("%max%", String.valueOf(max));
		footer = footer.replaceAll("%name%", pname);
		footer = footer.replace("%displayname%", dname);
		footer = footer.replaceAll("%ip%", ip);
		footer = footer.replaceAll("%version%", version);
		footer = footer.replaceAll("%sname%", name);
		footer = footer.replaceAll("%kills%", String.valueOf(kills));
		footer = footer.replaceAll("%deaths%", String.valueOf(deaths));
		footer = footer.replaceAll("%kdr%", String.valueOf(kdr));
		footer = footer.replaceAll("%uuid%", uuid);
		footer = footer.replaceAll("%exp%", String.valueOf(p.getExp()));
		footer = footer.replaceAll("%exp_level%", String.valueOf(p.getLevel()));
		footer = footer.replaceAll("%hearts%", String.valueOf(p.getHealth()));
		footer = footer.replaceAll("%max_hearts%", String.valueOf(p.getMaxHealth()));
		footer = footer.replaceAll("%world%", p.getLocation().getWorld().getName());
		footer = footer.replaceAll("%food%", String.valueOf(p.getFoodLevel()));
		footer = footer.replaceAll("%player_ip%", p.getAddress().getAddress().toString());

		// Runs after the built-in tokens, so PlaceholderAPI only sees tokens this class does not
		// handle. Without that plugin, unknown tokens stay as literal text.
		if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			header = PlaceholderAPI.setPlaceholders(p, header);
			footer = PlaceholderAPI.setPlaceholders(p, footer);
		}

		// Colour translation comes last, so & codes that arrive inside a display name or a
		// PlaceholderAPI value are converted too.
		TabListHeader.send(ChatColor.translateAlternateColorCodes('&', header),
				ChatColor.translateAlternateColorCodes('&', footer), p);

	}

	/**
	 * Refreshes every online player from the config templates; with nobody online, nothing is
	 * sent. The per-player work matches the single-player method.
	 */
	@SuppressWarnings("deprecation")
	public static void updateTablist() {

		for (Player pl : Bukkit.getOnlinePlayers()) {
			String uuid = pl.getUniqueId().toString();

			String pname = pl.getName();
			String dname = pl.getDisplayName();
			// Server-wide values are recomputed for each player, but they are the same for
			// everyone in this pass.
			int online = Bukkit.getServer().getOnlinePlayers().size();
			int max = Bukkit.getServer().getMaxPlayers();

			int kills = plugin.players.getInt(uuid + ".Kills");
			int deaths = plugin.players.getInt(uuid + ".Deaths");
			double kdr;
			
			// ratio rounded to two decimals
			if(deaths > 0) kdr = Math.round((double) kills / deaths * 100) / 100.0;
			else kdr = kills;

			String ip = Bukkit.getServer().getIp();
			String version = Bukkit.getServer().getBukkitVersion();
			String name = Bukkit.getServer().getName();

			// The config is read anew for each player, so a reload takes effect on the next pass.
			String header = Tablist.getInstance().getConfig().getString("header");
			header = header.replaceAll("%newline%", "\n");
			header = header.replaceAll("%online%", String.valueOf(online));
			header = header.replaceAll("%max%", String.valueOf(max));
			header = header.replaceAll("%name%", pname);
			header = header.replace("%displayname%", dname);
			header = header.replaceAll("%ip%", ip);
			header = header.replaceAll("%version%", version);
			header = header.replaceAll("%sname%", name);
			header = header.replaceAll("%kills%", String.valueOf(kills));
			header = header.replaceAll("%deaths%", String.valueOf(deaths));
			header = header.replaceAll("%kdr%", String.valueOf(kdr));
			header = header.replaceAll("%uuid%", uuid);
			header = header.replaceAll("%exp%", String.valueOf(pl.getExp()));
			header = header.replaceAll("%exp_level%", String.valueOf(pl.getLevel()));
			header = header.replaceAll("%hearts%", String.valueOf(pl.getHealth()));
			header = header.replaceAll("%max_hearts%", String.valueOf(pl.getMaxHealth()));
			header = header.replaceAll("%world%", pl.getLocation().getWorld().getName());
			header = header.replaceAll("%food%", String.valueOf(pl.getFoodLevel()));
			header = header.replaceAll("%player_ip%", pl.getAddress().getAddress().toString());
			
			String footer = Tablist.getInstance().getConfig().getString("footer");
			footer = footer.replaceAll("%newline%", "\n");
			footer = footer.replaceAll("%online%", String.valueOf(online));
			footer = footer.replaceAll("%max%", String.valueOf(max));
			footer = footer.replaceAll("%name%", pname);
			footer = footer.replace("%displayname%", dname);
			footer = footer.replaceAll("%ip%", ip);
			footer = footer.replaceAll("%version%", version);
			footer = footer.replaceAll("%sname%", name);
			footer = footer.replaceAll("%kills%", String.valueOf(kills));
			footer = footer.replaceAll("%deaths%", String.valueOf(deaths));
			footer = footer.replaceAll("%kdr%", String.valueOf(kdr));
			footer = footer.replaceAll("%uuid%", uuid);
			footer = footer.replaceAll("%exp%", String.valueOf(pl.getExp()));
			footer = footer.replaceAll("%exp_level%", String.valueOf(pl.getLevel()));
			footer = footer.replaceAll("%hearts%", String.valueOf(pl.getHealth()));
			footer = footer.replaceAll("%max_hearts%", String.valueOf(pl.getMaxHealth()));
			footer = footer.replaceAll("%world%", pl.getLocation().getWorld().getName());
			footer = footer.replaceAll("%food%", String.valueOf(pl.getFoodLevel()));
			footer = footer.replaceAll("%player_ip%", pl.getAddress().getAddress().toString());

			if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				header = PlaceholderAPI.setPlaceholders(pl, header);
				footer = PlaceholderAPI.setPlaceholders(pl, footer);
			}

			TabListHeader.send(ChatColor.translateAlternateColorCodes('&', header),
					ChatColor.translateAlternateColorCodes('&', footer), pl);

		}

	}
	
	/**
	 * Same as the no-argument form, but the caller supplies the templates; neither argument is
	 * changed, and each player's text is built from the original.
	 */
	@SuppressWarnings("deprecation")
	public static void updateTablist(String header, String footer) {

		for (Player pl : Bukkit.getOnlinePlayers()) {
			String uuid = pl.getUniqueId().toString();

			String pname = pl.getName();
			String dname = pl.getDisplayName();
			int online = Bukkit.getServer().getOnlinePlayers().size();
			int max = Bukkit.getServer().getMaxPlayers();

			int kills = plugin.players.getInt(uuid + ".Kills");
			int deaths = plugin.players.getInt(uuid + ".Deaths");
			double kdr;
			
			// ratio rounded to two decimals
			if(deaths > 0) kdr = Math.round((double) kills / deaths * 100) / 100.0;
			else kdr = kills;

			String ip = Bukkit.getServer().getIp();
			String version = Bukkit.getServer().getBukkitVersion();
			String name = Bukkit.getServer().getName();

			// A fresh working copy for each player is required: replacing tokens in header itself
			// would bake the first player's name and stats into everyone else's text.
			String headernew = header;
			headernew = headernew.replaceAll("%newline%", "\n");
			headernew = headernew.replaceAll("%online%", String.valueOf(online));
			headernew = headernew.replaceAll("%max%", String.valueOf(max));
			headernew = headernew.replaceAll("%name%", pname);
			headernew = headernew.replace("%displayname%", dname);
			headernew = headernew.replaceAll("%ip%", ip);
			headernew = headernew.replaceAll("%version%", version);
			headernew = headernew.replaceAll("%sname%", name);
			headernew = headernew.replaceAll("%kills%", String.valueOf(kills));
			headernew = headernew.replaceAll("%deaths%", String.valueOf(deaths));
			headernew = headernew.replaceAll("%kdr%", String.valueOf(kdr));
			headernew = headernew.replaceAll("%uuid%", uuid);
			headernew = headernew.replaceAll("%exp%", String.valueOf(pl.getExp()));
			headernew = headernew.replaceAll("%exp_level%", String.valueOf(pl.getLevel()));
			headernew = headernew.replaceAll("%hearts%", String.valueOf(pl.getHealth()));
			headernew = headernew.replaceAll("%max_hearts%", String.valueOf(pl.getMaxHealth()));
			headernew = headernew.replaceAll("%world%", pl.getLocation().getWorld().getName());
			headernew = headernew.replaceAll("%food%", String.valueOf(pl.getFoodLevel()));
			headernew = headernew.replaceAll("%player_ip%", pl.getAddress().getAddress().toString());
			
			String footernew = footer;
			footernew = footernew.replaceAll("%newline%", "\n");
			footernew = footernew.replaceAll("%online%", String.valueOf(online));
			footernew = footernew.replaceAll("%max%", String.valueOf(max));
			footernew = footernew.replaceAll("%name%", pname);
			footernew = footernew.replace("%displayname%", dname);
			footernew = footernew.replaceAll("%ip%", ip);
			footernew = footernew.replaceAll("%version%", version);
			footernew = footernew.replaceAll("%sname%", name);
			footernew = footernew.replaceAll("%kills%", String.valueOf(kills));
			footernew = footernew.replaceAll("%deaths%", String.valueOf(deaths));
			footernew = footernew.replaceAll("%kdr%", String.valueOf(kdr));
			footernew = footernew.replaceAll("%uuid%", uuid);
			footernew = footernew.replaceAll("%exp%", String.valueOf(pl.getExp()));
			footernew = footernew.replaceAll("%exp_level%", String.valueOf(pl.getLevel()));
			footernew = footernew.replaceAll("%hearts%", String.valueOf(pl.getHealth()));
			footernew = footernew.replaceAll("%max_hearts%", String.valueOf(pl.getMaxHealth()));
			footernew = footernew.replaceAll("%world%", pl.getLocation().getWorld().getName());
			footernew = footernew.replaceAll("%food%", String.valueOf(pl.getFoodLevel()));
			footernew = footernew.replaceAll("%player_ip%", pl.getAddress().getAddress().toString());

			// This plugin check repeats for each player, so a PlaceholderAPI that becomes enabled
			// or disabled between passes changes the result.
			if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				headernew = PlaceholderAPI.setPlaceholders(pl, headernew);
				footernew = PlaceholderAPI.setPlaceholders(pl, footernew);
			}

			// The headernew and footernew values are sent, never the raw arguments, so each player
			// gets only their own substituted text.
			TabListHeader.send(ChatColor.translateAlternateColorCodes('&', headernew),
					ChatColor.translateAlternateColorCodes('&', footernew), pl);

		}

	}

}
