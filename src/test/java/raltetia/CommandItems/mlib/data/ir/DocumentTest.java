/*
 * Checks Document, a mutable view over a map Node whose values are addressed by dot-separated
 * paths. The tests chain set, transform, remove, rename and move, then read back with get and has.
 * Edits change the document in place, while a Node taken earlier with toNode stays unchanged.
 * Non-map roots, empty paths and reads of the wrong type are refused.
 */
package raltetia.CommandItems.mlib.data.ir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.convert.MappingException;

class DocumentTest {

	@Test
	void editsValuesAlongPaths() {
		Document doc = Document.empty().set("player.stats.kills", Node.of(3L)).set("player.name", Node.of("Ann"));
		Node before = doc.toNode();
		// Transforming an absent path leaves it absent, as has("missing") confirms.
		doc.transform("player.stats.kills", n -> Node.of(n.asLong() + 1)).transform("missing.path", n -> n);
		assertEquals(4L, doc.get("player.stats.kills").asLong());
		assertFalse(doc.has("missing"));
		// The node taken before the transform still holds 3, so the later edit did not reach the
		// tree that toNode returned.
		assertEquals(3L, Document.of(before).get("player.stats.kills").asLong());
		doc.remove("player.name");
		assertNull(doc.get("player.name"));
		// Reading a path that runs past a scalar gives null rather than throwing.
		assertNull(doc.get("player.stats.kills.deeper"));
		// a scalar on the way is replaced by a map
		doc.set("player.stats.kills.best", Node.of(9L));
		assertEquals(9L, doc.get("player.stats.kills.best").asLong());
	}

	@Test
	void renameKeepsOrderAndMoveRelocates() {
		Document doc = Document.empty().set("a.one", Node.of(1L)).set("a.two", Node.of(2L)).set("a.three", Node.of(3L));
		// Renaming changes only the last key and keeps its position, so the order reads one, deux,
		// three. Renaming an absent key changes nothing.
		doc.rename("a.two", "deux").rename("a.absent", "x");
		assertEquals(List.of("one", "deux", "three"), List.copyOf(doc.get("a").asMap().keySet()));
		// A top-level key can be renamed too. Moving an absent path creates nothing at its target.
		doc.rename("a", "b").move("b.one", "c.uno").move("b.nothing", "c.none");
		assertEquals(1L, doc.get("c.uno").asLong());
		assertFalse(doc.has("b.one") || doc.has("c.none") || doc.has("a"));
		// Moving a map to a path under itself carries its remaining children, here deux and three,
		// to b.inner.
		doc.move("b", "b.inner");
		assertEquals(2L, doc.get("b.inner.deux").asLong());
	}

	@Test
	void refusesNonMapRootsAndEmptyPaths() {
		assertThrows(IllegalArgumentException.class, () -> Document.of(Node.of("x")));
		assertThrows(IllegalArgumentException.class, () -> Document.empty().get(""));
		MappingException e = assertThrows(MappingException.class, () -> Node.of("x").asLong());
		assertTrue(e.getMessage().contains("INT") && e.getMessage().contains("STR"));
	}
}
