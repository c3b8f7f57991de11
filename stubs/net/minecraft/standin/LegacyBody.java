// Stand-in for the server internals: the Entity calls named alike from v1_8_R2 to v1_15_R1.
package net.minecraft.standin;

/** Stand-in: an entity's save (c) and load (f) under their names up to v1_15_R1. */
public class LegacyBody extends Body {

	public void c(Compound compound) {
		saveTo(compound);
	}

	public void f(Compound compound) {
		loadFrom(compound);
	}
}
