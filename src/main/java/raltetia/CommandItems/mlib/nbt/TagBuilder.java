/*
 * Collects named int, string and boolean tags into three lists and passes the whole builder to an
 * NBTAdapter, which writes them onto an item stack or an entity. Each tag method appends one entry
 * and returns the same builder, so calls chain. Repeated names are not checked, so every entry is
 * kept and handed on in list order.
 */
package raltetia.CommandItems.mlib.nbt;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import raltetia.CommandItems.mlib.nbt.adapters.NBTAdapter;
import raltetia.CommandItems.mlib.nbt.tags.BooleanTag;
import raltetia.CommandItems.mlib.nbt.tags.IntTag;
import raltetia.CommandItems.mlib.nbt.tags.StringTag;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class TagBuilder {

	@Getter
	private List<BooleanTag> booleanTags = new ArrayList<>();
	@Getter
	private List<IntTag> intTags = new ArrayList<>();
	@Getter
	private List<StringTag> stringTags = new ArrayList<>();

	/**
	 * Required by the Lombok-generated constructor, which rejects a null adapter.
	 */
	@NonNull
	private NBTAdapter nbtAdapter;

	public TagBuilder tagInt(String name, int value) {
		this.intTags.add(new IntTag(name, value));
		return this;
	}

	public TagBuilder tagString(String name, String value) {
		this.stringTags.add(new StringTag(name, value));
		return this;
	}

	public TagBuilder tagBoolean(String name, boolean value) {
		this.booleanTags.add(new BooleanTag(name, value));
		return this;
	}

	public TagBuilder unbreakable(boolean value) {
		return this.tagBoolean("Unbreakable", value);
	}

	public TagBuilder noAi(boolean value) {
		return this.tagBoolean("NoAI", value);
	}

	public TagBuilder silent(boolean value) {
		return this.tagBoolean("Silent", value);
	}

	public TagBuilder gravity(boolean value) {
		// Inverted on purpose: gravity(true) stores NoGravity=false, and gravity(false) stores
		// NoGravity=true.
		return this.tagBoolean("NoGravity", !value);
	}

	public TagBuilder invulnerable(boolean value) {
		return this.tagBoolean("Invulnerable", value);
	}

	public TagBuilder customModelData(int value) {
		return this.tagInt("CustomModelData", value);
	}

	/**
	 * The shown adapters build and return a new stack rather than changing is, so callers must
	 * keep the returned one.
	 */
	public ItemStack applyOn(ItemStack is) {
		return this.nbtAdapter.applyNBT(is, this);
	}

	/**
	 * The entity is changed in place, so nothing is returned.
	 */
	public void applyOn(Entity entity) {
		this.nbtAdapter.applyNBT(entity, this);
	}
}
