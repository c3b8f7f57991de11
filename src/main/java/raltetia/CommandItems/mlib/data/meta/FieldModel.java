package raltetia.CommandItems.mlib.data.meta;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.UUID;

import lombok.Getter;

/** One persisted field of an entity, under its storage name. */
@Getter
public class FieldModel {

	private final Field field;
	private final String storageName;
	/** Only scalars that a backend can compare: strings, numbers, booleans, enums, UUIDs, instants. */
	private final boolean queryable;

	public FieldModel(Field field, String storageName) {
		this.field = field;
		this.storageName = storageName;
		Class<?> type = field.getType();
		// Boxed Boolean needs its own check. int, Integer and BigDecimal count as queryable;
		// Character and List do not.
		this.queryable = type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type.isEnum() || type == UUID.class || type == Instant.class;
	}
}
