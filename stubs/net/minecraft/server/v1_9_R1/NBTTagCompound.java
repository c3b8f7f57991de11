// Stand-in for the server internals (v1_9_R1): NBTTagCompound, a compound of named values.
package net.minecraft.server.v1_9_R1;

import net.minecraft.standin.LegacyCompound;

/** Stand-in: the v1_9_R1 compound. */
public class NBTTagCompound extends LegacyCompound {
}
