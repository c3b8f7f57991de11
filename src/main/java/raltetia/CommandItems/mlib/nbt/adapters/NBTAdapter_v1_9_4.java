package raltetia.CommandItems.mlib.nbt.adapters;

import raltetia.CommandItems.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * Adapter for the CraftBukkit v1_9_R2 server package; every method works through that package's
 * NMS types.
 */
public class NBTAdapter_v1_9_4 extends NBTAdapter {

	/**
	 * Returns a new stack, or air as passed, and leaves the passed one untouched, because asNMSCopy
	 * works on a copy.
	 */
	@Override
	public ItemStack applyNBT(ItemStack original, TagBuilder tags) {
		// Existing tag keys are kept, and a key given again in tags is overwritten with the new
		// value.
		// Transform the itemstack to nms
		net.minecraft.server.v1_9_R2.ItemStack nmsVersion = CraftItemStack.asNMSCopy(original);
		if (nmsVersion == null) // Air, which asNMSCopy gives as null, can hold no tag.
			return original;
		// If the tag does not exist, create a new one.
		NBTTagCompound tag = nmsVersion.hasTag() ? nmsVersion.getTag() : new NBTTagCompound();

		applyTags(tags, i -> tag.setInt(i.getName(), i.getValue()), s -> tag.setString(s.getName(), s.getValue()),
				b -> tag.setBoolean(b.getName(), b.getValue()));

		nmsVersion.setTag(tag); // Apply the tag
		// The caller must use the returned stack, since edits to nmsVersion never reach original.
		return CraftItemStack.asBukkitCopy(nmsVersion); // Return a bukkit version with the applied tags
	}

	/**
	 * Changes go onto the live handle, so the same entity instance is returned rather than a copy.
	 */
	@Override
	public Entity applyNBT(Entity original, TagBuilder tags) {
		// Throws ClassCastException for any Entity that is not a CraftEntity.
		CraftEntity entity = (CraftEntity) original; // Cast to craft entity
		net.minecraft.server.v1_9_R2.Entity nmsVersion = entity.getHandle(); // Get nms version of the entity

		// The compound starts empty and is filled by c before tags are added, so values already
		// held by the entity are passed back to f along with the new ones.
		NBTTagCompound compound = new NBTTagCompound(); // Create a new compound
		nmsVersion.c(compound); // Save the data to the nbt tag

		applyTags(tags, i -> compound.setInt(i.getName(), i.getValue()),
				s -> compound.setString(s.getName(), s.getValue()), b -> compound.setBoolean(b.getName(), b.getValue()));

		nmsVersion.f(compound); // Apply the data
		return entity; // Return bukkit entity
	}

	/**
	 * Returns null when the stack has no tag or lacks the key, so a missing key can be told apart
	 * from a stored 0.
	 */
	@Override
	public Integer readNBTInt(ItemStack original, String key) {
		net.minecraft.server.v1_9_R2.ItemStack nmsVersion = CraftItemStack.asNMSCopy(original);
		// asNMSCopy gives null for air, which has no tag.
		NBTTagCompound nbtTag = nmsVersion == null ? null : nmsVersion.getTag();

		Integer output = null;
		// getTag can be null on an untagged stack, so it is checked before hasKey.
		if (nbtTag != null && nbtTag.hasKey(key))
			output = nbtTag.getInt(key);

		return output;
	}

	/**
	 * The compound is built here, so no null check is needed; an absent key gives null.
	 */
	@Override
	public Integer readNBTInt(Entity original, String key) {
		CraftEntity entity = (CraftEntity) original;
		net.minecraft.server.v1_9_R2.Entity nmsVersion = entity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		nmsVersion.c(compound);

		Integer output = null;
		if (compound.hasKey(key))
			output = compound.getInt(key);

		return output;
	}

	@Override
	public String readNBTString(ItemStack original, String key) {
		net.minecraft.server.v1_9_R2.ItemStack nmsVersion = CraftItemStack.asNMSCopy(original);
		NBTTagCompound nbtTag = nmsVersion == null ? null : nmsVersion.getTag();

		String output = null;
		if (nbtTag != null && nbtTag.hasKey(key))
			output = nbtTag.getString(key);

		return output;
	}

	@Override
	public String readNBTString(Entity original, String key) {
		CraftEntity entity = (CraftEntity) original;
		net.minecraft.server.v1_9_R2.Entity nmsVersion = entity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		nmsVersion.c(compound);

		String output = null;
		if (compound.hasKey(key))
			output = compound.getString(key);

		return output;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack original, String key) {
		net.minecraft.server.v1_9_R2.ItemStack nmsVersion = CraftItemStack.asNMSCopy(original);
		NBTTagCompound nbtTag = nmsVersion == null ? null : nmsVersion.getTag();

		Boolean output = null;
		if (nbtTag != null && nbtTag.hasKey(key))
			output = nbtTag.getBoolean(key);

		return output;
	}

	@Override
	public Boolean readNBTBoolean(Entity original, String key) {
		CraftEntity entity = (CraftEntity) original;
		net.minecraft.server.v1_9_R2.Entity nmsVersion = entity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		nmsVersion.c(compound);

		Boolean output = null;
		if (compound.hasKey(key))
			output = compound.getBoolean(key);

		return output;
	}

}
