// Stand-in for CraftBukkit: the body shared by every version's CraftEntity.
package net.minecraft.standin;

import org.bukkit.entity.Entity;

/** Stand-in: a Bukkit entity wrapping a server entity, its handle. */
public class CraftBody<E extends Body> implements Entity {

	private final E handle;

	public CraftBody(E handle) {
		this.handle = handle;
	}

	public E getHandle() {
		return this.handle;
	}
}
