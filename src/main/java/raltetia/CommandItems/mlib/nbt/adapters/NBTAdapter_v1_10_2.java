/*
 * Implements the adapter with the 1.10 server classes. Item writes and reads work on a server-side
 * copy made by asNMSCopy. A write merges into that copy's existing tag compound and returns a
 * fresh Bukkit copy, so the passed stack is unchanged. Entity writes and reads fill a fresh
 * compound through nmsEntity.c. A write then changes that compound and passes it to nmsEntity.f.
 * Every read returns null when the key is absent.
 */
package raltetia.CommandItems.mlib.nbt.adapters;

import raltetia.CommandItems.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_10_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_10_2 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack is, TagBuilder tagBuilder) {
		net.minecraft.server.v1_10_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(is);

		if (nmsStack == null) // Air, which asNMSCopy gives as null, can hold no tag.
			return is;
		// Reusing the existing compound keeps any keys the builder does not set. Only the
		// builder's own names are overwritten.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(tagBuilder, intTag -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsStack.setTag(tagCompound);
		// Returns a new stack. For air, the input stack itself was returned above instead.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
		// Only CraftBukkit entities are handled. Any other Entity implementation fails this cast
		// with ClassCastException.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_10_R1.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// c is called with the empty compound before any tag is set, and f is called only after
		// all tags are set, so this order must stay.
		nmsEntity.c(compound);

		this.applyTags(tagBuilder, intTag -> compound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> compound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsEntity.f(compound);
		// Returns the same object that was passed in, now changed.
		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_10_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		// asNMSCopy gives null for air, which has no tag.
		NBTTagCompound tagCompound = nmsStack == null ? null : nmsStack.getTag();
		// The hasKey check makes a missing key read as null instead of a default number. A null
		// compound means the stack has no tags at all.
		return tagCompound == null || !tagCompound.hasKey(tag) ? null : tagCompound.getInt(tag);
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_10_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		// A new compound is built on every call, so nothing is cached here. Caching is done by
		// TagReader.
		return !tagCompound.hasKey(tag) ? null : tagCompound.getInt(tag);
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_10_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tagCompound = nmsStack == null ? null : nmsStack.getTag();
		return tagCompound == null || !tagCompound.hasKey(tag) ? null : tagCompound.getString(tag);
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_10_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return !tagCompound.hasKey(tag) ? null : tagCompound.getString(tag);
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_10_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tagCompound = nmsStack == null ? null : nmsStack.getTag();
		return tagCompound == null || !tagCompound.hasKey(tag) ? null : tagCompound.getBoolean(tag);
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_10_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return !tagCompound.hasKey(tag) ? null : tagCompound.getBoolean(tag);
	}

}
