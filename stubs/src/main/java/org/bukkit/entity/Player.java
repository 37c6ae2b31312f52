package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** Stand-in for the server API's Player: the members the plugin calls. */
public interface Player extends CommandSender {

	UUID getUniqueId();

	String getName();

	String getDisplayName();

	float getExp();

	int getLevel();

	double getHealth();

	double getMaxHealth();

	Location getLocation();

	int getFoodLevel();

	InetSocketAddress getAddress();

	Player getKiller();

	void setPlayerListHeaderFooter(String header, String footer);
}
