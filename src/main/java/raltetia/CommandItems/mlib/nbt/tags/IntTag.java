package raltetia.CommandItems.mlib.nbt.tags;

/** A tag holding an int. */
public class IntTag extends CompoundTag<Integer> {

	/**
	 * The value is null when the tag is absent.
	 */
	public IntTag(String name, Integer value) {
		super(name, value);
	}
}
