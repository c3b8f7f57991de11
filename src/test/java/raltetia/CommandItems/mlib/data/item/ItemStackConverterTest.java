/*
 * Checks that an ItemStack maps to a node holding only its material name and amount. Reading that
 * node back restores both, and an unrecognised material name raises MappingException.
 */
package raltetia.CommandItems.mlib.data.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.ir.Node;

class ItemStackConverterTest {

	private final DataMapper mapper = new DataMapper();

	@Test
	void itemStackRoundTripsByMaterialNameAndAmount() {
		Node stored = this.mapper.toNode(new ItemStack(Material.DIAMOND_SWORD, 3), ItemStack.class);
		// The whole node is compared, so any extra key written for a plain stack would fail this
		// check.
		assertEquals(Node.map(Map.of("type", Node.of("DIAMOND_SWORD"), "amount", Node.of(3))), stored);
		ItemStack back = this.mapper.fromNode(stored, ItemStack.class);
		assertEquals(Material.DIAMOND_SWORD, back.getType());
		assertEquals(3, back.getAmount());
	}

	@Test
	void unknownMaterialIsRefused() {
		Node stored = Node.map(Map.of("type", Node.of("NO_SUCH_MATERIAL"), "amount", Node.of(1)));
		assertThrows(MappingException.class, () -> this.mapper.fromNode(stored, ItemStack.class));
	}
}
