// Stand-in for CraftBukkit (v1_9_R2): CraftItemStack, copies between Bukkit and server stacks.
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.standin.TaggedStack;

import org.bukkit.Material;

/** Stand-in: the v1_9_R2 copies, the tag included. */
public final class CraftItemStack {

	/** Air has no server stack on this version, so its copy is null. */
	public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
		return item.getType() == Material.AIR ? null : TaggedStack.toServer(item, new ItemStack(), NBTTagCompound::new);
	}

	public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack stack) {
		return TaggedStack.toBukkit(stack);
	}
}
