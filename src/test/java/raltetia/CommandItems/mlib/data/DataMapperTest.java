/*
 * Checks DataMapper round trips: that the default converters give Instant as epoch milliseconds,
 * BigDecimal as a plain string and Duration back intact. It also checks that entities are keyed by
 * storage name with transient fields left out. Finally it checks that collection, map and
 * byte-array fields come back through their generic field types.
 */
package raltetia.CommandItems.mlib.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.ir.Node;

class DataMapperTest {

	enum Mode { ON, OFF }

	static class Entry {
		String displayName = "default";
		transient int cached = 4;
		long count;
		float ratio;
		Mode mode;
		UUID id;
		Entry child;
	}

	static class Bag {
		List<String> tags;
		Map<String, Integer> counts;
		Set<UUID> members;
		Map<Mode, List<Integer>> byMode;
		byte[] data;
	}

	private final DataMapper mapper = new DataMapper();

	private <T> T roundTrip(T value, Class<T> type) {
		return this.mapper.fromNode(this.mapper.toNode(value, type), type);
	}

	@Test
	void convertsInstantDurationAndBigDecimal() {
		Instant instant = Instant.ofEpochMilli(1_700_000_000_123L);
		assertEquals(Node.of(1_700_000_000_123L), this.mapper.toNode(instant, Instant.class));
		assertEquals(instant, roundTrip(instant, Instant.class));
		assertEquals(Duration.ofMillis(90_500), roundTrip(Duration.ofMillis(90_500), Duration.class));
		// 1E+3 is written in plain notation as "1000", while -12.340 keeps its trailing zero, so
		// the scale survives.
		assertEquals(Node.of("1000"), this.mapper.toNode(new BigDecimal("1E+3"), BigDecimal.class));
		assertEquals(new BigDecimal("-12.340"), roundTrip(new BigDecimal("-12.340"), BigDecimal.class));
	}

	@Test
	void mapsEntitiesByStorageName() {
		Entry entry = new Entry();
		entry.displayName = null;
		entry.cached = 9;
		entry.count = -5;
		entry.ratio = 0.5f;
		entry.mode = Mode.OFF;
		entry.id = UUID.randomUUID();
		entry.child = new Entry();
		Node node = this.mapper.toNode(entry, Entry.class);
		// cached is transient and absent; the rest follow declaration order.
		assertEquals("[display-name, count, ratio, mode, id, child]", node.asMap().keySet().toString());
		assertEquals(Node.of("OFF"), node.asMap().get("mode"));
		Entry back = this.mapper.fromNode(node, Entry.class);
		// displayName was null, stored as NULL and skipped on read, so the initializer's "default"
		// remains.
		assertEquals("default", back.displayName);
		// The transient field was never stored, so it takes its initializer value 4, not 9.
		assertEquals(4, back.cached);
		assertEquals(-5, back.count);
		// 0.5 is exact as a double, so the DEC node casts back to the same float.
		assertEquals(0.5f, back.ratio);
		assertEquals(Mode.OFF, back.mode);
		assertEquals(entry.id, back.id);
		assertEquals("default", back.child.displayName);
		assertNull(back.child.child);
		assertNull(this.mapper.fromNode(Node.ofNull(), Entry.class));
	}

	@Test
	void roundTripsCollectionsMapsAndBytesByTheirFieldTypes() {
		Bag bag = new Bag();
		bag.tags = new ArrayList<>(List.of("b", "a"));
		bag.counts = new LinkedHashMap<>(Map.of("x", 3));
		bag.members = new LinkedHashSet<>(List.of(UUID.randomUUID()));
		// The enum key is stored as the string ON and rebuilt as Mode.ON through the field's type
		// arguments.
		bag.byMode = Map.of(Mode.ON, List.of(1, 2));
		bag.data = new byte[] { 1, -2 };
		Node node = this.mapper.toNode(bag, Bag.class);
		assertEquals(Node.NodeType.LIST, node.asMap().get("tags").getType());
		assertEquals(Node.NodeType.BYTES, node.asMap().get("data").getType());
		Bag back = this.mapper.fromNode(node, Bag.class);
		assertEquals(bag.tags, back.tags);
		assertEquals(bag.counts, back.counts);
		assertEquals(bag.members, back.members);
		// Map and list equality are content-based, so the LinkedHashMap and ArrayList read back
		// equal the Map.of and List.of values.
		assertEquals(bag.byMode, back.byMode);
		assertArrayEquals(bag.data, back.data);
	}
}
