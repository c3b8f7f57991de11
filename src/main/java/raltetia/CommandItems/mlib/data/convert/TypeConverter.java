package raltetia.CommandItems.mlib.data.convert;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;

/** Converts one type to its node form and back. */
public interface TypeConverter<T> {

	/**
	 * The registry key. find matches it exactly unless handlesSubtypes returns true.
	 */
	Class<T> type();

	/**
	 * Takes the mapper so nested values can be converted through it.
	 */
	Node serialize(T value, DataMapper mapper);

	T deserialize(Node node, DataMapper mapper);

	/** When true, the converter also serves subclasses and implementations of {@link #type()}. */
	default boolean handlesSubtypes() {
		return false;
	}
}
