// Stand-in for the server internals: the body shared by every version's ItemStack.
package net.minecraft.standin;

import org.bukkit.Material;

/** Stand-in: a material, an amount and a compound tag, none until one is set. */
public class Stack<C extends Compound> {

	Material type;
	int amount;
	private C tag;

	protected boolean tagged() {
		return this.tag != null;
	}

	protected C tag() {
		return this.tag;
	}

	protected void tag(C tag) {
		this.tag = tag;
	}
}
