/*
 * Checks that the DataMapper turns Bukkit locations, vectors, worlds, offline players, potion
 * effects and authlib game profiles into Node trees and back. Each test writes through toNode,
 * reads through fromNode, or does both. The mapper's warn hook is overridden to collect messages
 * in a list, so a test can count warnings. Loaded worlds and known players must come back as the
 * very same instances. An unknown world yields null plus a warning, while missing coordinates or
 * an unknown potion name raise MappingException.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.ir.Node;

class BukkitConvertersTest {

	/**
	 * Filled only by the mapper's warn override. JUnit makes a new test instance for each method,
	 * so each test starts with an empty list.
	 */
	private final List<String> warnings = new ArrayList<>();
	private final DataMapper mapper = new DataMapper() {
		@Override
		public void warn(String message) {
			BukkitConvertersTest.this.warnings.add(message);
		}
	};

	/**
	 * Writes the value to a Node under the given type and reads it back under the same type, so
	 * one equality check covers both directions of a converter.
	 */
	private <T> T roundTrip(T value, Class<T> type) {
		return this.mapper.fromNode(this.mapper.toNode(value, type), type);
	}

	@Test
	void locationVectorWorldAndPlayerRoundTrip() {
		World world = Bukkit.loadWorld("world");
		Location location = new Location(world, 1.5, 64, -3, 90f, 10f);
		assertEquals(location, roundTrip(location, Location.class));
		Vector vector = new Vector(1, -2.5, 3);
		assertEquals(vector, roundTrip(vector, Vector.class));
		// Worlds and players are compared by identity, so reading must return the server's own
		// object, not an equal copy.
		assertSame(world, roundTrip(world, World.class));
		OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.randomUUID());
		assertSame(player, roundTrip(player, OfflinePlayer.class));
		// A successful round trip must not warn.
		assertTrue(this.warnings.isEmpty());
	}

	@Test
	void unloadedWorldBindsNullWithAWarningAndKeepsCoordinates() {
		// The world name matches no loaded world. y is stored as a decimal while x and z are
		// integers, and the node has no yaw or pitch keys.
		Node stored = Node.map(Map.of("world", Node.of("unloaded"), "x", Node.of(1), "y", Node.of(2.5), "z", Node.of(3)));
		// The location still binds, with a null world, and the absent yaw and pitch read as 0.
		assertEquals(new Location(null, 1, 2.5, 3, 0, 0), this.mapper.fromNode(stored, Location.class));
		assertNull(this.mapper.fromNode(Node.of("unloaded"), World.class));
		// One warning comes from the Location read and one from the bare World read.
		assertEquals(2, this.warnings.size());
	}

	@Test
	void missingCoordinateIsRefused() {
		// The y key is absent, which both the Location and the Vector reader must refuse.
		Node stored = Node.map(Map.of("x", Node.of(1), "z", Node.of(3)));
		assertThrows(MappingException.class, () -> this.mapper.fromNode(stored, Location.class));
		assertThrows(MappingException.class, () -> this.mapper.fromNode(stored, Vector.class));
	}

	@Test
	void potionIsStoredUnderItsXPotionNameAndUnknownOneRefused() {
		// SLOW is this server's name for what XPotion calls SLOWNESS.
		PotionEffect effect = new PotionEffect(PotionEffectType.getByName("SLOW"), 200, 1, true, false);
		Node stored = this.mapper.toNode(effect, PotionEffect.class);
		// The stored type name is the XPotion name, not the server's own.
		assertEquals("SLOWNESS", stored.asMap().get("type").asString());
		// Reading resolves that name back to the server's effect type, and duration 200, amplifier
		// 1 and the two flags must survive.
		assertEquals(effect, this.mapper.fromNode(stored, PotionEffect.class));
		Node unknown = Node.map(Map.of("type", Node.of("NO_SUCH_EFFECT"), "duration", Node.of(1), "amplifier", Node.of(0)));
		assertThrows(MappingException.class, () -> this.mapper.fromNode(unknown, PotionEffect.class));
	}

	@Test
	void profileKeepsSignedAndUnsignedProperties() {
		GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
		// One property carries a signature and the next has a null signature; both must come back
		// equal.
		profile.getProperties().put("textures", new Property("textures", "skin", "signed-by-mojang"));
		profile.getProperties().put("note", new Property("note", "plain", null));
		GameProfile back = roundTrip(profile, GameProfile.class);
		assertEquals(profile.getId(), back.getId());
		assertEquals("Steve", back.getName());
		assertEquals(profile.getProperties(), back.getProperties());

		GameProfile bare = new GameProfile(UUID.randomUUID(), "Alex");
		// A profile with no properties writes no properties key at all, and reading such a node
		// gives an empty multimap.
		assertFalse(this.mapper.toNode(bare, GameProfile.class).asMap().containsKey("properties"));
		assertTrue(roundTrip(bare, GameProfile.class).getProperties().isEmpty());
	}
}
