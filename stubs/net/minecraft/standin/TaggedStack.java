// Stand-in for CraftBukkit: the Bukkit stack its CraftItemStack gives, and the copies both ways.
package net.minecraft.standin;

import java.util.function.Supplier;

import org.bukkit.inventory.ItemStack;

/** Stand-in: a Bukkit stack that carries a server tag; each version's CraftItemStack names the copies. */
public class TaggedStack extends ItemStack {

	private final Compound tag;

	private TaggedStack(Stack<?> stack) {
		super(stack.type, stack.amount);
		this.tag = stack.tagged() ? stack.tag().copyInto(new Compound()) : null;
	}

	/** Fills into from item, the tag copied into a fresh compound of into's version. */
	public static <C extends Compound, S extends Stack<C>> S toServer(ItemStack item, S into, Supplier<C> compound) {
		into.type = item.getType();
		into.amount = item.getAmount();
		// Plain Bukkit stacks lose their meta here, unlike in CraftBukkit.
		if (item instanceof TaggedStack tagged && tagged.tag != null)
			into.tag(tagged.tag.copyInto(compound.get()));
		return into;
	}

	public static ItemStack toBukkit(Stack<?> stack) {
		return new TaggedStack(stack);
	}
}
