// Stand-in for the server internals (1.19): NBTTagCompound, a compound of named values.
package net.minecraft.nbt;

import net.minecraft.standin.Compound;

/** Stand-in: the 1.19 compound; a sets, e checks, h/l/q get an int, a string, a boolean. */
public class NBTTagCompound extends Compound {

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, boolean value) {
		put(key, value);
	}

	public boolean e(String key) {
		return has(key);
	}

	public int h(String key) {
		return get(key);
	}

	public String l(String key) {
		return get(key);
	}

	public boolean q(String key) {
		return get(key);
	}
}
