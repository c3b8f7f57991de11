/*
 * Sets and reads named NBT values on Bukkit items and entities for the build whose CraftBukkit
 * classes live in v1_19_R2. Writes pass a TagBuilder to the inherited applyTags together with
 * three callbacks, each handing an entry's name and value to a compound's a. Reads return boxed
 * values, using null for absence. With no fields, every call works only on locals.
 */
package raltetia.CommandItems.mlib.nbt.adapters;

import raltetia.CommandItems.mlib.nbt.TagBuilder;

import net.minecraft.nbt.NBTTagCompound;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_19_3 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder builder) {
		net.minecraft.world.item.ItemStack stack = CraftItemStack.asNMSCopy(item);

		// Either stack.v(), when stack.t() is true, or a new compound. Because the lambdas capture
		// it, it must stay effectively final.
		NBTTagCompound tag = stack.t() ? stack.v() : new NBTTagCompound();

		super.applyTags(builder, (x) -> tag.a(x.getName(), x.getValue()), (x) -> tag.a(x.getName(), x.getValue()),
				(x) -> tag.a(x.getName(), x.getValue()));

		stack.c(tag);
		// A new Bukkit item is returned, and the item passed in is not what comes back.
		return CraftItemStack.asBukkitCopy(stack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder builder) {
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.world.entity.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.e(tagCompound);

		super.applyTags(builder, (x) -> tagCompound.a(x.getName(), x.getValue()),
				(x) -> tagCompound.a(x.getName(), x.getValue()), (x) -> tagCompound.a(x.getName(), x.getValue()));

		// g follows applyTags, so the entries written into the compound reach the live handle. The
		// same entity object is returned.
		nmsEntity.g(tagCompound);

		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String name) {

		net.minecraft.world.item.ItemStack stack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = stack.v();

		// A null tag from stack.v() short-circuits to null. Otherwise e(name) decides whether
		// h(name) is returned.
		return tag != null && tag.e(name) ? tag.h(name) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String name) {
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.world.entity.Entity nmsEntity = craftEntity.getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.e(tagCompound);

		return tagCompound.e(name) ? tagCompound.h(name) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String name) {
		net.minecraft.world.item.ItemStack stack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = stack.v();

		return tag != null && tag.e(name) ? tag.l(name) : null;
	}

	@Override
	public String readNBTString(Entity entity, String name) {
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.world.entity.Entity nmsEntity = craftEntity.getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.e(tagCompound);

		return tagCompound.e(name) ? tagCompound.l(name) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String name) {
		net.minecraft.world.item.ItemStack stack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = stack.v();

		// This returns null, not false, when the compound is null or e(name) is false.
		return tag != null && tag.e(name) ? tag.q(name) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String name) {
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.world.entity.Entity nmsEntity = craftEntity.getHandle();
		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.e(tagCompound);

		return tagCompound.e(name) ? tagCompound.q(name) : null;

	}

}
