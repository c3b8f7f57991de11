// Stand-in for the server internals (v1_8_R3): NBTTagCompound, a compound of named values.
package net.minecraft.server.v1_8_R3;

import net.minecraft.standin.LegacyCompound;

/** Stand-in: the v1_8_R3 compound. */
public class NBTTagCompound extends LegacyCompound {
}
