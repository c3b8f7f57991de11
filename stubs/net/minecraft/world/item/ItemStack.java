// Stand-in for the server internals (1.19): ItemStack, a stack that may hold a compound tag.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.standin.Stack;

/** Stand-in: the 1.19 stack; t says whether it has a tag, v gets it, c sets it. */
public class ItemStack extends Stack<NBTTagCompound> {

	public boolean t() {
		return tagged();
	}

	public NBTTagCompound v() {
		return tag();
	}

	public void c(NBTTagCompound tag) {
		tag(tag);
	}
}
