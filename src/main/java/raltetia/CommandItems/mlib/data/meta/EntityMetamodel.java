package raltetia.CommandItems.mlib.data.meta;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Getter;

/**
 * The persisted fields of an entity class: its non-static, non-transient fields in declaration
 * order, each stored under its name in kebab-case ({@code totalWarps} becomes {@code total-warps}) or
 * under the name given with {@link Named}.
 */
public class EntityMetamodel<T> {

	@Getter
	private final Class<T> type;
	@Getter
	private final List<FieldModel> fields = new ArrayList<>();
	private final Map<String, FieldModel> byStorageName = new LinkedHashMap<>();

	public EntityMetamodel(Class<T> type) {
		this.type = type;
		// getDeclaredFields returns only this class's own fields; inherited ones are not
		// persisted.
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			// Synthetic fields, such as an inner class's reference to its outer instance, are
			// never stored.
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic())
				continue;
			// Makes private fields readable and writable for the mapper.
			field.setAccessible(true);
			Named named = field.getAnnotation(Named.class);
			FieldModel model = new FieldModel(field, named != null ? named.value()
					: field.getName().replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(Locale.ROOT));
			this.fields.add(model);
			// If two fields share a storage name, both stay in fields, but this lookup keeps the
			// later one.
			this.byStorageName.put(model.getStorageName(), model);
		}
	}

	/** The field stored under this name, or null when the entity has none. */
	public FieldModel fieldByStorageName(String storageName) {
		return this.byStorageName.get(storageName);
	}
}
