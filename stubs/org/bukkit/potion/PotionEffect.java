// Stand-in for the server's API (Bukkit): an effect applied for a time.
package org.bukkit.potion;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

/** Stand-in: an effect type with its duration in ticks, amplifier and display flags. */
@Value
public class PotionEffect {

	PotionEffectType type;
	int duration;
	int amplifier;
	boolean ambient;
	@Getter(AccessLevel.NONE)
	boolean particles;

	public boolean hasParticles() {
		return this.particles;
	}
}
