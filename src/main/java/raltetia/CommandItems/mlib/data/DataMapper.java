/*
 * toNode and fromNode recurse through a value's structure, and both check the registry first, so a
 * registered converter replaces built-in handling for its type. Scalars are recognized by the
 * value's runtime class when writing but by the requested class when reading. Entities use the
 * declared class both ways through an EntityMetamodel built once per class and cached. Entity
 * fields are read back through the Type overload of fromNode, so their generic arguments shape the
 * collections and maps built.
 */
package raltetia.CommandItems.mlib.data;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import lombok.Getter;

import raltetia.CommandItems.mlib.data.convert.ConverterRegistry;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.convert.defaults.DefaultConverters;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.meta.EntityMetamodel;
import raltetia.CommandItems.mlib.data.meta.FieldModel;

/**
 * Converts values to {@link Node} trees and back: registered converters first, then the built-in
 * scalars (strings, booleans, numbers, enums by name, UUIDs as strings, byte arrays), collections as
 * LISTs, maps as MAPs keyed by their keys' strings, and any other class as an entity whose fields form
 * a MAP keyed by their storage names. Entity fields declared as a List, Set, Collection or Map are read
 * back with their generic type arguments.
 */
public class DataMapper {

	private static final Logger LOGGER = Logger.getLogger("MLib");

	/**
	 * Exposed so MLib can add its own converters after the defaults registered in the constructor.
	 */
	@Getter
	private final ConverterRegistry registry = new ConverterRegistry();
	/**
	 * computeIfAbsent on this map builds each metamodel once per class.
	 */
	private final Map<Class<?>, EntityMetamodel<?>> metamodels = new ConcurrentHashMap<>();

	public DataMapper() {
		DefaultConverters.registerAll(this.registry);
	}

	@SuppressWarnings("unchecked")
	public <T> EntityMetamodel<T> metamodel(Class<T> type) {
		return (EntityMetamodel<T>) this.metamodels.computeIfAbsent(type, EntityMetamodel::new);
	}

	@SuppressWarnings("unchecked")
	public Node toNode(Object value, Class<?> type) {
		// Checked before the converter lookup, so converters never receive null.
		if (value == null)
			return Node.ofNull();
		TypeConverter<Object> converter = (TypeConverter<Object>) this.registry.find(type);
		if (converter != null)
			return converter.serialize(value, this);
		if (value instanceof String string)
			return Node.of(string);
		if (value instanceof Boolean bool)
			return Node.of(bool);
		if (value instanceof Float || value instanceof Double)
			return Node.of(((Number) value).doubleValue());
		// Float and Double were taken above; any other Number reaching here, such as an Integer
		// 12, becomes INT 12 through longValue.
		if (value instanceof Number number)
			return Node.of(number.longValue());
		if (value instanceof Enum<?> constant)
			return Node.of(constant.name());
		if (value instanceof UUID uuid)
			return Node.of(uuid.toString());
		if (value instanceof byte[] bytes)
			return Node.of(bytes);
		if (value instanceof Collection<?> items) {
			List<Node> list = new ArrayList<>();
			// Each element is mapped by its own runtime class, since the element type is erased
			// here.
			for (Object item : items)
				list.add(toNode(item, item == null ? Object.class : item.getClass()));
			return Node.list(list);
		}
		if (value instanceof Map<?, ?> entries) {
			LinkedHashMap<String, Node> map = new LinkedHashMap<>();
			// Keys become their String.valueOf text, so an enum key ON is stored as "ON" and can
			// be read back only through the field's declared key type.
			for (Map.Entry<?, ?> entry : entries.entrySet())
				map.put(String.valueOf(entry.getKey()), toNode(entry.getValue(),
						entry.getValue() == null ? Object.class : entry.getValue().getClass()));
			return Node.map(map);
		}
		LinkedHashMap<String, Node> out = new LinkedHashMap<>();
		try {
			// Writes fields in metamodel order under their storage names, using each field's
			// declared class.
			for (FieldModel field : metamodel(type).getFields())
				out.put(field.getStorageName(),
						toNode(field.getField().get(value), field.getField().getType()));
		} catch (IllegalAccessException e) {
			throw new MappingException("Cannot read " + type.getName(), e);
		}
		return Node.map(out);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T fromNode(Node node, Class<T> type) {
		if (node == null || node.isNull())
			return null;
		TypeConverter<T> converter = this.registry.find(type);
		if (converter != null)
			return converter.deserialize(node, this);
		Object value;
		// asInt throws ArithmeticException outside the int range, while short and byte narrow by
		// cast, so INT 300 read as a byte gives 44; Enum.valueOf throws IllegalArgumentException
		// for a name the enum lacks, and any class not matched below is built as an entity.
		if (type == String.class)
			value = node.asString();
		else if (type == boolean.class || type == Boolean.class)
			value = node.asBoolean();
		else if (type == int.class || type == Integer.class)
			value = node.asInt();
		else if (type == long.class || type == Long.class)
			value = node.asLong();
		else if (type == short.class || type == Short.class)
			value = (short) node.asLong();
		else if (type == byte.class || type == Byte.class)
			value = (byte) node.asLong();
		else if (type == double.class || type == Double.class)
			value = node.asDouble();
		else if (type == float.class || type == Float.class)
			value = (float) node.asDouble();
		else if (type.isEnum())
			value = Enum.valueOf((Class<? extends Enum>) type, node.asString());
		else if (type == UUID.class)
			value = UUID.fromString(node.asString());
		else if (type == byte[].class)
			value = node.asBytes();
		else
			value = toEntity(node, type);
		return (T) value;
	}

	private <T> T toEntity(Node node, Class<T> type) {
		Map<String, Node> map = node.asMap();
		try {
			// Any visibility works since it is made accessible, but a class without a no-argument
			// constructor fails with MappingException.
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			// Keys the map lacks leave the constructor's value in place.
			for (FieldModel field : metamodel(type).getFields()) {
				Node child = map.get(field.getStorageName());
				// A NULL child is skipped like a missing key, so a field saved as null reads back
				// with its initializer value; getGenericType returns a Type, which selects the
				// overload below.
				if (child != null && !child.isNull())
					field.getField().set(entity, fromNode(child, field.getField().getGenericType()));
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new MappingException("Cannot build " + type.getName() + " through its no-argument constructor", e);
		}
	}

	/** Reads a List, Set, Collection or Map with its type arguments, any other type as its class. */
	private Object fromNode(Node node, Type type) {
		// Plain classes, and NULL nodes whatever the type, go to the Class overload, which returns
		// null for NULL.
		if (!(type instanceof ParameterizedType parameterized) || node.isNull())
			return fromNode(node, (Class<?>) type);
		Type raw = parameterized.getRawType();
		Type[] arguments = parameterized.getActualTypeArguments();
		if (raw == Map.class) {
			Map<Object, Object> map = new LinkedHashMap<>();
			// Keys are rebuilt from STR nodes, so a key type must be one that the String-reading
			// branches or a converter accept, such as String, enums or UUIDs.
			for (Map.Entry<String, Node> entry : node.asMap().entrySet())
				map.put(fromNode(Node.of(entry.getKey()), arguments[0]), fromNode(entry.getValue(), arguments[1]));
			return map;
		}
		if (raw == List.class || raw == Set.class || raw == Collection.class) {
			// Sets become LinkedHashSet and keep the stored order; List and Collection become
			// ArrayList.
			Collection<Object> items = raw == Set.class ? new LinkedHashSet<>() : new ArrayList<>();
			for (Node item : node.asList())
				items.add(fromNode(item, arguments[0]));
			return items;
		}
		// Other parameterized types drop their arguments and are read as their raw class.
		return fromNode(node, (Class<?>) raw);
	}

	/** Reports data that was kept but could not be fully bound. */
	public void warn(String message) {
		LOGGER.warning(message);
	}
}
