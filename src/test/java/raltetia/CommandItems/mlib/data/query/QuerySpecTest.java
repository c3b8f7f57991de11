/*
 * Checks how QuerySpec evaluates single conditions against a fixed map node, and how compareOrder
 * ranks two scalar nodes. The helper builds a one-condition spec on each call, so each assertion
 * tests one operator on one field. Numbers compare across integer and decimal forms, strings
 * compare by text, and false orders before true. A null or absent field equals null and takes no
 * ordering.
 */
package raltetia.CommandItems.mlib.data.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.query.QuerySpec.Op;

class QuerySpecTest {

	/**
	 * level is an integer, name a string and gone an explicit null; any other field name is
	 * absent.
	 */
	private static final Node DOC = Node.map(Map.of("level", Node.of(5L), "name", Node.of("bo"), "gone", Node.ofNull()));

	private static boolean matches(String field, Op op, Node value) {
		QuerySpec spec = new QuerySpec();
		spec.add(new QuerySpec.Condition(field, op, value));
		return spec.matches(DOC);
	}

	@Test
	void evaluatesEveryOperator() {
		// Integer 5 equals decimal 5.0.
		assertTrue(matches("level", Op.EQ, Node.of(5.0)));
		assertTrue(matches("level", Op.NE, Node.of(6L)));
		assertTrue(matches("level", Op.GT, Node.of(4L)) && !matches("level", Op.GT, Node.of(5L)));
		assertTrue(matches("level", Op.GTE, Node.of(5L)) && !matches("level", Op.GTE, Node.of(5.5)));
		assertTrue(matches("level", Op.LT, Node.of(5.5)) && !matches("level", Op.LT, Node.of(5L)));
		assertTrue(matches("level", Op.LTE, Node.of(5L)) && !matches("level", Op.LTE, Node.of(4L)));
		// IN matches when any list element equals the field, and an empty list matches nothing.
		assertTrue(matches("name", Op.IN, Node.list(List.of(Node.of("al"), Node.of("bo")))));
		assertFalse(matches("name", Op.IN, Node.list(List.of())));
		// Strings compare by text: "bo" sorts after "ab".
		assertTrue(matches("name", Op.GT, Node.of("ab")));
	}

	@Test
	void treatsNullsAndMissingFieldsAlike() {
		assertTrue(matches("gone", Op.EQ, Node.ofNull()) && matches("absent", Op.EQ, Node.ofNull()));
		assertTrue(matches("absent", Op.NE, Node.of(1L)));
		// Ordering against a missing field, or between a string and a number, gives false rather
		// than an error.
		assertFalse(matches("absent", Op.LT, Node.of(1L)) || matches("name", Op.GT, Node.of(1L)));
	}

	@Test
	void comparesOrderAcrossNumbersStringsAndBooleans() {
		// These two longs cannot be told apart as doubles, so the comparison must not rely on
		// double alone.
		assertEquals(-1, QuerySpec.compareOrder(Node.of(Long.MAX_VALUE - 1), Node.of(Long.MAX_VALUE)));
		assertEquals(1, Integer.signum(QuerySpec.compareOrder(Node.of(2L), Node.of(1.5))));
		assertEquals(1, Integer.signum(QuerySpec.compareOrder(Node.of("b"), Node.of("a"))));
		assertEquals(-1, QuerySpec.compareOrder(Node.of(false), Node.of(true)));
		// Unlike kinds, and a null against anything, give null, meaning no order.
		assertNull(QuerySpec.compareOrder(Node.of("1"), Node.of(1L)));
		assertNull(QuerySpec.compareOrder(Node.ofNull(), Node.of(1L)));
	}
}
