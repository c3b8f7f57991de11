// Stand-in for the server internals: the NBTTagCompound calls named alike from v1_8_R2 to v1_16_R1.
package net.minecraft.standin;

/** Stand-in: a compound's calls under their names up to v1_16_R1. */
public class LegacyCompound extends Compound {

	public void setInt(String key, int value) {
		put(key, value);
	}

	public void setString(String key, String value) {
		put(key, value);
	}

	public void setBoolean(String key, boolean value) {
		put(key, value);
	}

	public boolean hasKey(String key) {
		return has(key);
	}

	/**
	 * Missing keys throw here (null for strings); the server gives 0, an empty string or false.
	 */
	public int getInt(String key) {
		return get(key);
	}

	public String getString(String key) {
		return get(key);
	}

	public boolean getBoolean(String key) {
		return get(key);
	}
}
