// Stand-in for CraftBukkit (v1_14_R1): CraftEntity, the Bukkit entity around a server entity.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import net.minecraft.server.v1_14_R1.Entity;
import net.minecraft.standin.CraftBody;

/** Stand-in: the v1_14_R1 entity wrapper. */
public class CraftEntity extends CraftBody<Entity> {

	public CraftEntity(Entity handle) {
		super(handle);
	}
}
