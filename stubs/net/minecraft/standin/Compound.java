// Stand-in for the server internals: the body shared by every version's NBTTagCompound.
package net.minecraft.standin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: a compound as a map of named values; each version's class names the calls. */
public class Compound {

	private final Map<String, Object> values = new HashMap<>();

	protected void put(String key, Object value) {
		this.values.put(key, value);
	}

	protected boolean has(String key) {
		return this.values.containsKey(key);
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(String key) {
		return (T) this.values.get(key);
	}

	/** Copies every value into target, so stacks and entities never share one map. */
	<C extends Compound> C copyInto(C target) {
		this.values.forEach(target::put);
		return target;
	}
}
