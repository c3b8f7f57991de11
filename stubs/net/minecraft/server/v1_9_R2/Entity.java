// Stand-in for the server internals (v1_9_R2): Entity, which saves its data into a compound (c) and loads it (f).
package net.minecraft.server.v1_9_R2;

import net.minecraft.standin.LegacyBody;

/** Stand-in: the v1_9_R2 entity. */
public class Entity extends LegacyBody {
}
