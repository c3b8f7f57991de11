// Stand-in for the server's API (Bukkit): the server's static entry point.
package org.bukkit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in: the loaded worlds by name and the players by id. */
public final class Bukkit {

	private static final Map<String, World> WORLDS = new ConcurrentHashMap<>();
	private static final Map<UUID, OfflinePlayer> PLAYERS = new ConcurrentHashMap<>();

	private Bukkit() {
	}

	/** The loaded world of that name, or null when none is loaded. */
	public static World getWorld(String name) {
		return WORLDS.get(name);
	}

	/** The player for that id, made on first ask as the server does for a player never seen. */
	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return PLAYERS.computeIfAbsent(id, key -> () -> key);
	}

	/** Stand-in only: loads (or finds) the world of that name, as the server does at start-up, for the host side. */
	public static World loadWorld(String name) {
		return WORLDS.computeIfAbsent(name, key -> () -> key);
	}
}
