/*
 * Defines the contract between TagBuilder, TagReader and the server-specific NBT code. Subclasses
 * write a builder's tags onto items and entities, and read single tag values back as boxed values
 * that may be null.
 */
package raltetia.CommandItems.mlib.nbt.adapters;

import java.util.function.Consumer;

import raltetia.CommandItems.mlib.nbt.TagBuilder;
import raltetia.CommandItems.mlib.nbt.tags.BooleanTag;
import raltetia.CommandItems.mlib.nbt.tags.IntTag;
import raltetia.CommandItems.mlib.nbt.tags.StringTag;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public abstract class NBTAdapter {

	public abstract ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder);

	public abstract Entity applyNBT(Entity entity, TagBuilder entityTagBuilder);

	/**
	 * Runs every int writer first, then every string writer, then every boolean writer, each in
	 * the builder's list order. Where two entries share a name, the later write comes after the
	 * earlier one.
	 */
	protected final void applyTags(TagBuilder tagBuilder, Consumer<IntTag> intWriter, Consumer<StringTag> stringWriter,
			Consumer<BooleanTag> booleanWriter) {
		tagBuilder.getIntTags().forEach(intWriter);
		tagBuilder.getStringTags().forEach(stringWriter);
		tagBuilder.getBooleanTags().forEach(booleanWriter);
	}

	public abstract Integer readNBTInt(ItemStack item, String tag);

	public abstract Integer readNBTInt(Entity entity, String tag);

	public abstract String readNBTString(ItemStack item, String tag);

	public abstract String readNBTString(Entity entity, String tag);

	public abstract Boolean readNBTBoolean(ItemStack item, String tag);

	public abstract Boolean readNBTBoolean(Entity entity, String tag);

}
