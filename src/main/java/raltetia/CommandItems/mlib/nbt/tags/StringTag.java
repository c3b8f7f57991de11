package raltetia.CommandItems.mlib.nbt.tags;

/** A tag holding a string. */
public class StringTag extends CompoundTag<String> {

	/**
	 * The value is null when the tag is absent.
	 */
	public StringTag(String name, String value) {
		super(name, value);
	}
}
