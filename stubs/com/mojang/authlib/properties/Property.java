// Stand-in for the server's API (authlib): one profile property.
package com.mojang.authlib.properties;

import lombok.Value;

/** Stand-in: a named value with an optional signature (null when unsigned). */
@Value
public class Property {

	String name;
	String value;
	String signature;
}
