// Stand-in for the server's API (Bukkit): an entity in a world.
package org.bukkit.entity;

/** Stand-in: the server's entity type; the server's own classes implement it. */
public interface Entity {
}
