package org.bukkit.event;

/** Stand-in for the server API's Listener: a holder of event handlers. */
public interface Listener {
}
