// Stand-in for CraftBukkit (v1_11_R1): CraftItemStack, copies between Bukkit and server stacks.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import net.minecraft.server.v1_11_R1.ItemStack;
import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.standin.TaggedStack;

/** Stand-in: the v1_11_R1 copies, the tag included. */
public final class CraftItemStack {

	public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
		// Null throws and air gets a new stack; CraftBukkit returns its empty stack for both.
		return TaggedStack.toServer(item, new ItemStack(), NBTTagCompound::new);
	}

	public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack stack) {
		return TaggedStack.toBukkit(stack);
	}
}
