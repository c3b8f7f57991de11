/*
 * Runs one parameterized test against every NBT adapter in the list, each paired with a factory
 * for a new entity of the matching server version. For each adapter, TagBuilder writes tags onto
 * items and returns the tagged stack, and TagReader reads them back. Tags are then written onto an
 * entity in place and read back the same way. The test checks that custom tags and the named flags
 * round-trip and that tags already present survive a second build. It also checks that the input
 * stacks gain none of the new tags, and that air yields no tags and takes them without failing.
 */
package raltetia.CommandItems.mlib.nbt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.function.Supplier;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import raltetia.CommandItems.mlib.nbt.adapters.*;

class NBTAdapterTest {

	/** Each adapter with a new entity of its server version. */
	static Stream<Arguments> adapters() {
		// Shared by the first three 1.19 adapters below, which all create entities in the v1_19_R1
		// package.
		Supplier<Entity> v1_19_R1 = () -> new org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity(
				new net.minecraft.world.entity.Entity());
		// From 1.19 on, every entity factory wraps net.minecraft.world.entity.Entity, while the
		// older ones use a versioned net.minecraft.server package.
		return Stream.of(
				of(new NBTAdapter_v1_8_3(), () -> new org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity(new net.minecraft.server.v1_8_R2.Entity())),
				of(new NBTAdapter_v1_8_8(), () -> new org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity(new net.minecraft.server.v1_8_R3.Entity())),
				of(new NBTAdapter_v1_9_2(), () -> new org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity(new net.minecraft.server.v1_9_R1.Entity())),
				of(new NBTAdapter_v1_9_4(), () -> new org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity(new net.minecraft.server.v1_9_R2.Entity())),
				of(new NBTAdapter_v1_10_2(), () -> new org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity(new net.minecraft.server.v1_10_R1.Entity())),
				of(new NBTAdapter_v1_11_2(), () -> new org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity(new net.minecraft.server.v1_11_R1.Entity())),
				of(new NBTAdapter_v1_12_2(), () -> new org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity(new net.minecraft.server.v1_12_R1.Entity())),
				of(new NBTAdapter_v1_13(), () -> new org.bukkit.craftbukkit.v1_13_R1.entity.CraftEntity(new net.minecraft.server.v1_13_R1.Entity())),
				of(new NBTAdapter_v1_13_2(), () -> new org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity(new net.minecraft.server.v1_13_R2.Entity())),
				of(new NBTAdapter_v1_14_4(), () -> new org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity(new net.minecraft.server.v1_14_R1.Entity())),
				of(new NBTAdapter_v1_15(), () -> new org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity(new net.minecraft.server.v1_15_R1.Entity())),
				of(new NBTAdapter_v1_16_1(), () -> new org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity(new net.minecraft.server.v1_16_R1.Entity())),
				of(new NBTAdapter_v1_19(), v1_19_R1),
				of(new NBTAdapter_v1_19_1(), v1_19_R1),
				of(new NBTAdapter_v1_19_2(), v1_19_R1),
				of(new NBTAdapter_v1_19_3(), () -> new org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity(new net.minecraft.world.entity.Entity())),
				of(new NBTAdapter_v1_19_4(), () -> new org.bukkit.craftbukkit.v1_19_R3.entity.CraftEntity(new net.minecraft.world.entity.Entity())));
	}

	/**
	 * The supplier is called once inside the test, so each parameterized run works on its own
	 * fresh entity.
	 */
	private static Arguments of(NBTAdapter adapter, Supplier<Entity> newEntity) {
		return Arguments.of(adapter, newEntity);
	}

	@ParameterizedTest
	@MethodSource("adapters")
	void tagsWrittenOnItemsAndEntitiesReadBack(NBTAdapter adapter, Supplier<Entity> newEntity) {
		ItemStack plain = new ItemStack(Material.DIAMOND_SWORD, 2);
		// applyOn returns the tagged stack, and plain is kept to check later that it gained
		// nothing.
		ItemStack owned = new TagBuilder(adapter).tagString("Owner", "ann").applyOn(plain);
		// The second builder works on the already tagged stack, adding a custom int plus the
		// unbreakable and custom model data flags.
		ItemStack item = new TagBuilder(adapter).tagInt("Level", 3).unbreakable(true).customModelData(7).applyOn(owned);

		TagReader read = new TagReader(adapter, item);
		assertEquals(3, read.getInt("Level").getValue());
		// unbreakable(true) reads back under the tag name Unbreakable, and customModelData under
		// CustomModelData.
		assertEquals(true, read.getBoolean("Unbreakable").getValue());
		assertEquals(7, read.getInt("CustomModelData").getValue());
		// The tag already on the item stays.
		assertEquals("ann", read.getString("Owner").getValue());
		// A missing key yields a holder whose value is null rather than an exception.
		assertNull(read.getBoolean("Missing").getValue());
		assertEquals(Material.DIAMOND_SWORD, item.getType());
		// Type and amount pass through tagging unchanged.
		assertEquals(2, item.getAmount());
		// The items passed in keep no new tag.
		assertNull(new TagReader(adapter, owned).getInt("Level").getValue());
		assertNull(new TagReader(adapter, plain).getString("Owner").getValue());
		// Air, such as an empty hand, reads no tag and takes none without failing.
		ItemStack air = new ItemStack(Material.AIR, 0);
		TagReader readAir = new TagReader(adapter, air);
		assertNull(readAir.getInt("Level").getValue());
		assertNull(readAir.getString("Owner").getValue());
		assertNull(readAir.getBoolean("Unbreakable").getValue());
		// Tagging air returns a stack that is still air.
		assertEquals(Material.AIR, new TagBuilder(adapter).tagInt("Level", 3).applyOn(air).getType());

		Entity entity = newEntity.get();
		// The entity is changed in place, so the tags from both builders, applied in turn, must be
		// present afterwards.
		new TagBuilder(adapter).tagInt("Score", 5).tagBoolean("Glowing", true).applyOn(entity);
		// The flags read back as NoAI, Silent, NoGravity and Invulnerable. gravity(false) is
		// stored as NoGravity true.
		new TagBuilder(adapter).tagString("Team", "red").noAi(true).silent(true).gravity(false).invulnerable(true)
				.applyOn(entity);

		TagReader mob = new TagReader(adapter, entity);
		assertEquals(5, mob.getInt("Score").getValue());
		assertEquals(true, mob.getBoolean("Glowing").getValue());
		assertEquals("red", mob.getString("Team").getValue());
		assertEquals(true, mob.getBoolean("NoAI").getValue());
		assertEquals(true, mob.getBoolean("Silent").getValue());
		assertEquals(true, mob.getBoolean("NoGravity").getValue());
		assertEquals(true, mob.getBoolean("Invulnerable").getValue());
		// A missing key on an entity also reads as null.
		assertNull(mob.getString("Missing").getValue());
	}
}
