// Stand-in for the server internals: the ItemStack calls named alike from v1_8_R2 to v1_16_R1.
package net.minecraft.standin;

/** Stand-in: a stack's tag calls under their names up to v1_16_R1. */
public class LegacyStack<C extends Compound> extends Stack<C> {

	public boolean hasTag() {
		return tagged();
	}

	public C getTag() {
		return tag();
	}

	public void setTag(C tag) {
		tag(tag);
	}
}
