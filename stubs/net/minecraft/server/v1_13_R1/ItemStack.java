// Stand-in for the server internals (v1_13_R1): ItemStack, a stack that may hold a compound tag.
package net.minecraft.server.v1_13_R1;

import net.minecraft.standin.LegacyStack;

/** Stand-in: the v1_13_R1 stack. */
public class ItemStack extends LegacyStack<NBTTagCompound> {
}
