// Stand-in for the server internals (v1_8_R3): Entity, which saves its data into a compound (c) and loads it (f).
package net.minecraft.server.v1_8_R3;

import net.minecraft.standin.LegacyBody;

/** Stand-in: the v1_8_R3 entity. */
public class Entity extends LegacyBody {
}
