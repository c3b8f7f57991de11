package raltetia.CommandItems.mlib.nbt.tags;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A named tag value, the common base that TagReader caches whatever the value's type. */
@Getter
@AllArgsConstructor
public class CompoundTag<T> {

	/**
	 * Both fields are final, so a tag cannot change once built.
	 */
	private final String name;
	/** Null when the tag is absent. */
	private final T value;
}
