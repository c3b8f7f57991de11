// Stand-in for the server's API (Bukkit): a loaded world.
package org.bukkit;

/** Stand-in: a world, known by its name. */
public interface World {

	String getName();
}
