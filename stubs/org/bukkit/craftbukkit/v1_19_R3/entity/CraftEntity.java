// Stand-in for CraftBukkit (v1_19_R3): CraftEntity, the Bukkit entity around a server entity.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.standin.CraftBody;
import net.minecraft.world.entity.Entity;

/** Stand-in: the v1_19_R3 entity wrapper. */
public class CraftEntity extends CraftBody<Entity> {

	/**
	 * Takes only the handle, unlike CraftBukkit, whose constructor also takes the CraftServer.
	 */
	public CraftEntity(Entity handle) {
		super(handle);
	}
}
