/*
 * Stores an ItemStack as a two-entry MAP and rebuilds a new stack from it; only the material and
 * the amount are written, so those are all a read gives back. handlesSubtypes stays false, so the
 * registry returns it only for the exact ItemStack class.
 */
package raltetia.CommandItems.mlib.data.item;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

/** An {@link ItemStack} as its material's name under "type" and its amount under "amount". */
public class ItemStackConverter implements TypeConverter<ItemStack> {

	@Override
	public Class<ItemStack> type() {
		return ItemStack.class;
	}

	@Override
	public Node serialize(ItemStack value, DataMapper mapper) {
		LinkedHashMap<String, Node> out = new LinkedHashMap<>();
		out.put("type", Node.of(value.getType().name()));
		out.put("amount", Node.of(value.getAmount()));
		return Node.map(out);
	}

	@Override
	public ItemStack deserialize(Node node, DataMapper mapper) {
		Map<String, Node> map = node.asMap();
		String type = map.get("type").asString();
		Material material;
		try {
			material = Material.valueOf(type);
		} catch (IllegalArgumentException e) {
			// An unknown material name becomes a MappingException carrying the name.
			throw new MappingException("Unknown material \"" + type + "\"", e);
		}
		return new ItemStack(material, map.get("amount").asInt());
	}
}
