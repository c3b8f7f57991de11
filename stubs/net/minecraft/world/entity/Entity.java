// Stand-in for the server internals (1.19): Entity, which saves its data into a compound (e) and loads it (g).
package net.minecraft.world.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Body;

/** Stand-in: the 1.19 entity. */
public class Entity extends Body {

	public void e(NBTTagCompound compound) {
		saveTo(compound);
	}

	public void g(NBTTagCompound compound) {
		loadFrom(compound);
	}
}
