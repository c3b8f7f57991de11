/*
 * Reads int, string and boolean tags from one item stack or entity through an NBTAdapter,
 * remembering each result by name so that a later read of the same name and type skips the
 * adapter. The constructor fixes the target kind, and each getter casts target to match it. Cached
 * values are never refreshed, so changes made to the target after the first read are not seen by
 * this reader.
 */
package raltetia.CommandItems.mlib.nbt;

import java.util.HashMap;
import java.util.Map;

import raltetia.CommandItems.mlib.nbt.adapters.NBTAdapter;
import raltetia.CommandItems.mlib.nbt.tags.BooleanTag;
import raltetia.CommandItems.mlib.nbt.tags.CompoundTag;
import raltetia.CommandItems.mlib.nbt.tags.IntTag;
import raltetia.CommandItems.mlib.nbt.tags.StringTag;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class TagReader {

	/**
	 * Keyed by tag name only. Reading a name as a different type than the cached entry misses the
	 * instanceof check, reads again and replaces that entry.
	 */
	private Map<String, CompoundTag> knownTags = new HashMap<>();
	/**
	 * Set once by the constructor and chooses the ItemStack or Entity overload in every getter.
	 */
	private boolean isItem;
	private Object target;
	private NBTAdapter adapter;

	public TagReader(NBTAdapter adapter, ItemStack item) {
		this.isItem = true;
		this.target = item;
		this.adapter = adapter;
	}

	public TagReader(NBTAdapter adapter, Entity entity) {
		this.isItem = false;
		this.target = entity;
		this.adapter = adapter;
	}

	public IntTag getInt(String tag) {
		// A null target gives a tag with a null value, and that tag is not cached.
		if (target == null)
			return new IntTag(tag, null);
		if (knownTags.containsKey(tag) && knownTags.get(tag) instanceof IntTag)
			return (IntTag) knownTags.get(tag);

		Integer value = null;
		if (isItem)
			value = adapter.readNBTInt((ItemStack) target, tag);
		else
			value = adapter.readNBTInt((Entity) target, tag);

		IntTag tagObject = new IntTag(tag, value);
		// Stored even when value is null, so a missing tag is also remembered and is not read
		// again.
		knownTags.put(tag, tagObject);
		return tagObject;
	}

	public StringTag getString(String tag) {
		if (target == null)
			return new StringTag(tag, null);
		if (knownTags.containsKey(tag) && knownTags.get(tag) instanceof StringTag)
			return (StringTag) knownTags.get(tag);

		String value = null;
		if (isItem)
			value = adapter.readNBTString((ItemStack) target, tag);
		else
			value = adapter.readNBTString((Entity) target, tag);

		StringTag tagObject = new StringTag(tag, value);
		knownTags.put(tag, tagObject);
		return tagObject;
	}

	/**
	 * Works like getInt, with the null-value, cache and target-kind rules applied to BooleanTag.
	 */
	public BooleanTag getBoolean(String tag) {
		if (target == null)
			return new BooleanTag(tag, null);
		if (knownTags.containsKey(tag) && knownTags.get(tag) instanceof BooleanTag)
			return (BooleanTag) knownTags.get(tag);

		Boolean value = null;
		if (isItem)
			value = adapter.readNBTBoolean((ItemStack) target, tag);
		else
			value = adapter.readNBTBoolean((Entity) target, tag);

		BooleanTag tagObject = new BooleanTag(tag, value);
		knownTags.put(tag, tagObject);
		return tagObject;
	}
}
