// Stand-in for the server's API (Bukkit): the kinds of potion effect.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: an effect kind, abstract as on the server, which registers a few by their own names. */
public abstract class PotionEffectType {

	private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

	static {
		// Names as an older server gives them: XPotion knows SLOW as SLOWNESS and INCREASE_DAMAGE as STRENGTH.
		for (String name : new String[] { "SPEED", "SLOW", "INCREASE_DAMAGE", "POISON" })
			BY_NAME.put(name, new PotionEffectType(BY_NAME.size() + 1, name) {
			});
	}

	private final int id;
	private final String name;

	protected PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Exact-case lookup here; Bukkit ignores case and rejects a null name.
	 */
	public static PotionEffectType getByName(String name) {
		return BY_NAME.get(name);
	}

	public static PotionEffectType getById(int id) {
		for (PotionEffectType type : BY_NAME.values())
			if (type.id == id)
				return type;
		return null;
	}

	public static PotionEffectType[] values() {
		return BY_NAME.values().toArray(new PotionEffectType[0]);
	}
}
