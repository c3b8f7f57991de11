// Stand-in for the server's API (Bukkit): brewable potions, each giving one effect.
package org.bukkit.potion;

/** Stand-in: a few potions and their effects, which XPotion looks up when it loads. */
public enum PotionType {
	SPEED("SPEED"), SLOWNESS("SLOW"), STRENGTH("INCREASE_DAMAGE"), POISON("POISON");

	private final PotionEffectType effect;

	PotionType(String effect) {
		this.effect = PotionEffectType.getByName(effect);
	}

	/** The potion giving this effect, or null when none does. */
	public static PotionType getByEffect(PotionEffectType effect) {
		for (PotionType type : values())
			if (type.effect == effect)
				return type;
		return null;
	}
}
