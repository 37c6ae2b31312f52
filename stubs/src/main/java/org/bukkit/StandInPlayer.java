package org.bukkit;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/** Stand-in for a player on the server: keeps and prints what the plugin sends to it. */
public class StandInPlayer implements Player {

	private final String name;
	private final UUID uuid;
	private final Location location;
	final Set<String> permissions = new HashSet<>();
	boolean op;
	Player killer;
	public String header, footer, message;

	StandInPlayer(String name, Location location) {
		this.name = name;
		this.location = location;
		// as a server in offline mode derives it, so the same name finds its figures again
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public float getExp() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}

	public double getHealth() {
		return 20;
	}

	public double getMaxHealth() {
		return 20;
	}

	public Location getLocation() {
		return location;
	}

	public int getFoodLevel() {
		return 20;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Only added names count, even for an op, unlike Bukkit, where an op by default holds
	 * permissions that are neither registered nor set.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		this.message = message;
		System.out.println("[" + name + "] " + message);
	}

	public void setPlayerListHeaderFooter(String header, String footer) {
		this.header = header;
		this.footer = footer;
		System.out.println("[" + name + "] header: " + header + "\n[" + name + "] footer: " + footer);
	}
}
