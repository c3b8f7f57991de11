package raltetia.CommandItems.mlib.nbt.tags;

/** A tag holding a boolean. */
public class BooleanTag extends CompoundTag<Boolean> {

	/**
	 * The value is null when the tag is absent.
	 */
	public BooleanTag(String name, Boolean value) {
		super(name, value);
	}
}
