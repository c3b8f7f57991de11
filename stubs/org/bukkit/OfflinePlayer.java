// Stand-in for the server's API (Bukkit): a player, online or not.
package org.bukkit;

import java.util.UUID;

/** Stand-in: a player, known by its id. */
public interface OfflinePlayer {

	UUID getUniqueId();
}
