// Stand-in for the server's API (Bukkit): a position and facing in a world.
package org.bukkit;

import lombok.Value;

/** Stand-in: a world (null when none is bound), coordinates, yaw and pitch. */
@Value
public class Location {

	/**
	 * Immutable here, unlike Bukkit's Location, which has setters and add methods.
	 */
	World world;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;
}
