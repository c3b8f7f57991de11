/*
 * Registers the built-in type converters with a ConverterRegistry in three steps: the plain-Java
 * converters first, then a group that needs Bukkit classes, then GameProfileConverter alone. Each
 * of the last two steps sits in its own catch of NoClassDefFoundError, so a class that cannot be
 * loaded ends only that step. It does not fail the whole call.
 */
package raltetia.CommandItems.mlib.data.convert.defaults;

import raltetia.CommandItems.mlib.data.convert.ConverterRegistry;
import raltetia.CommandItems.mlib.data.convert.bukkit.GameProfileConverter;
import raltetia.CommandItems.mlib.data.convert.bukkit.LocationConverter;
import raltetia.CommandItems.mlib.data.convert.bukkit.OfflinePlayerConverter;
import raltetia.CommandItems.mlib.data.convert.bukkit.PotionEffectConverter;
import raltetia.CommandItems.mlib.data.convert.bukkit.VectorConverter;
import raltetia.CommandItems.mlib.data.convert.bukkit.WorldConverter;
import raltetia.CommandItems.mlib.data.convert.java.BigDecimalConverter;
import raltetia.CommandItems.mlib.data.convert.java.DurationConverter;
import raltetia.CommandItems.mlib.data.convert.java.InstantConverter;
import raltetia.CommandItems.mlib.data.item.ItemStackConverter;

public final class DefaultConverters {
	private DefaultConverters() {
	}

	public static void registerAll(ConverterRegistry registry) {
		registry.register(new InstantConverter());
		registry.register(new DurationConverter());
		registry.register(new BigDecimalConverter());

		// Order matters inside this block: if a registration throws NoClassDefFoundError, the
		// converters registered before it stay in the registry and those after it are skipped.
		try {
			registry.register(new LocationConverter());
			registry.register(new VectorConverter());
			registry.register(new WorldConverter());
			registry.register(new OfflinePlayerConverter());
			registry.register(new PotionEffectConverter());
			registry.register(new ItemStackConverter());
		} catch (NoClassDefFoundError ignored) {
			// Bukkit-only converters are simply absent in non-Bukkit runtimes.
		}

		// A separate try means GameProfileConverter is still attempted when the block above
		// stopped early, and its own failure cannot undo the earlier registrations.
		try {
			registry.register(new GameProfileConverter());
		} catch (NoClassDefFoundError ignored) {
			// Skipped when its classes are not on the classpath.
		}
	}
}
