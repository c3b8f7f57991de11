// Stand-in for the server's API (Bukkit): item materials, by name.
package org.bukkit;

/** Stand-in: a few of the server's materials. */
public enum Material {
	AIR, STONE, DIAMOND_SWORD
}
