// Stand-in for the server internals (v1_16_R1): Entity, which saves its data into a compound (a_) and loads it.
package net.minecraft.server.v1_16_R1;

import net.minecraft.standin.Body;

/** Stand-in: the v1_16_R1 entity. */
public class Entity extends Body {

	public void a_(NBTTagCompound compound) {
		saveTo(compound);
	}

	public void load(NBTTagCompound compound) {
		loadFrom(compound);
	}
}
