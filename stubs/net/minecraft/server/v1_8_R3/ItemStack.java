// Stand-in for the server internals (v1_8_R3): ItemStack, a stack that may hold a compound tag.
package net.minecraft.server.v1_8_R3;

import net.minecraft.standin.LegacyStack;

/** Stand-in: the v1_8_R3 stack. */
public class ItemStack extends LegacyStack<NBTTagCompound> {
}
