// Stand-in for the server's API (Bukkit): a 3D vector.
package org.bukkit.util;

import lombok.Value;

/** Stand-in: three doubles. */
@Value
public class Vector {

	/**
	 * Immutable here, unlike Bukkit's Vector, which has setters.
	 */
	double x;
	double y;
	double z;
}
