// Stand-in for the server's API (authlib): a player's profile.
package com.mojang.authlib;

import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in: a player's id and name, and properties (such as skin textures) by name. */
@Getter
@RequiredArgsConstructor
public class GameProfile {

	private final UUID id;
	private final String name;
	/**
	 * A plain Multimap here, where authlib's getProperties returns its own PropertyMap type.
	 */
	private final Multimap<String, Property> properties = LinkedHashMultimap.create();
}
