package raltetia.CommandItems.mlib.data.convert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The converters a {@link raltetia.CommandItems.mlib.data.DataMapper} uses, keyed by type. */
public class ConverterRegistry {

	private final Map<Class<?>, TypeConverter<?>> converters = new ConcurrentHashMap<>();

	public void register(TypeConverter<?> converter) {
		// One converter per type; registering another for the same type replaces the first.
		this.converters.put(converter.type(), converter);
	}

	/**
	 * The converter for exactly this class, else one for a supertype that handles subtypes; null
	 * when there is none.
	 */
	@SuppressWarnings("unchecked")
	public <T> TypeConverter<T> find(Class<T> type) {
		// An exact match always wins over subtype converters.
		TypeConverter<?> exact = this.converters.get(type);
		if (exact != null)
			return (TypeConverter<T>) exact;
		// ConcurrentHashMap iteration order is unspecified, so when two subtype converters match,
		// either may be returned.
		for (TypeConverter<?> converter : this.converters.values())
			if (converter.handlesSubtypes() && converter.type().isAssignableFrom(type))
				return (TypeConverter<T>) converter;
		return null;
	}
}
