// Stand-in for CraftBukkit (v1_9_R2): CraftEntity, the Bukkit entity around a server entity.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.Entity;
import net.minecraft.standin.CraftBody;

/** Stand-in: the v1_9_R2 entity wrapper. */
public class CraftEntity extends CraftBody<Entity> {

	/**
	 * Takes only the handle, unlike CraftBukkit, whose constructor also takes the CraftServer.
	 */
	public CraftEntity(Entity handle) {
		super(handle);
	}
}
