/*
 * Writes and reads named int, string and boolean NBT values on Bukkit item stacks and entities by
 * way of the server's internal types. For items, the stack is converted to its internal form, its
 * compound is merged with a TagBuilder's tags, and the result is converted back into a new Bukkit
 * stack. For entities, a compound newly filled from the handle is edited and then passed back to
 * the same handle. Readers give null when the key is missing, so an unset value is not confused
 * with 0, "" or false.
 */
package raltetia.CommandItems.mlib.nbt.adapters;

import raltetia.CommandItems.mlib.nbt.TagBuilder;
import raltetia.CommandItems.mlib.nbt.tags.BooleanTag;
import raltetia.CommandItems.mlib.nbt.tags.IntTag;
import raltetia.CommandItems.mlib.nbt.tags.StringTag;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_15 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder tagsToApply) {
		net.minecraft.server.v1_15_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		// Building on the existing compound keeps the item's other keys, and tags with the same
		// name as a builder entry are overwritten; when there is no tag, an empty compound is
		// used.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		applyTags(tagsToApply, (IntTag x) -> tagCompound.setInt(x.getName(), x.getValue()),
				(StringTag x) -> tagCompound.setString(x.getName(), x.getValue()),
				(BooleanTag x) -> tagCompound.setBoolean(x.getName(), x.getValue()));

		// This call links a newly created compound to the stack; if it were skipped, the applied
		// tags would be lost.
		nmsStack.setTag(tagCompound);
		// Callers need this returned stack, because the tags were written to the internal stack
		// converted from the argument.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagsToApply) {
		// Any Entity that is not a CraftEntity causes a ClassCastException at this cast.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_15_R1.Entity nmsEntity = craftEntity.getHandle();
		
		// Write the entity's current data into the compound
		NBTTagCompound compound = new NBTTagCompound();
		nmsEntity.c(compound);
		
		
		applyTags(tagsToApply, (IntTag x) -> compound.setInt(x.getName(), x.getValue()),
				(StringTag x) -> compound.setString(x.getName(), x.getValue()),
				(BooleanTag x) -> compound.setBoolean(x.getName(), x.getValue()));
					
		// Load the modified data back into the entity
		nmsEntity.f(compound);
		// The same reference comes back, because the change was made on the entity through its
		// handle.
		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tagName) {
		net.minecraft.server.v1_15_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tagCompound = nmsStack.getTag();

		// An item without a tag has a null compound, so it short-circuits to null rather than
		// reaching hasKey.
		return tagCompound != null && tagCompound.hasKey(tagName) ? tagCompound.getInt(tagName) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tagName) {
		net.minecraft.server.v1_15_R1.Entity nmsEntity = ((CraftEntity)entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		// The compound is regenerated per call, so several lookups on one entity each repeat the
		// fill.
		return tagCompound.hasKey(tagName) ? tagCompound.getInt(tagName) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tagName) {
		net.minecraft.server.v1_15_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tagName) ? tagCompound.getString(tagName) : null;
	}
	
	@Override
	public String readNBTString(Entity entity, String tagName) {
		net.minecraft.server.v1_15_R1.Entity nmsEntity = ((CraftEntity)entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		return tagCompound.hasKey(tagName) ? tagCompound.getString(tagName) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tagName) {
		net.minecraft.server.v1_15_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tagName) ? tagCompound.getBoolean(tagName) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tagName) {
		net.minecraft.server.v1_15_R1.Entity nmsEntity = ((CraftEntity)entity).getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		return tagCompound.hasKey(tagName) ? tagCompound.getBoolean(tagName) : null;
	}

}
