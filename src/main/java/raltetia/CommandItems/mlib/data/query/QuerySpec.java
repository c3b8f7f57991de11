/*
 * Stores a list of conditions plus sort field, direction, limit and skip, and tests documents
 * against the conditions. matches looks up each condition's field in the document's map and runs
 * evaluate on it. EQ, NE and IN go through compareEq. The range operators go through compareOrder,
 * and an incomparable pair makes the condition false. Sort, limit and skip are only held here;
 * matches does not read them.
 */
package raltetia.CommandItems.mlib.data.query;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import raltetia.CommandItems.mlib.data.ir.Node;

/**
 * Backend-agnostic query: a conjunction of conditions, optional single-field
 * sort, and paging. Field names are STORAGE names (already validated against
 * the entity metamodel). Matching happens over {@link Node} documents.
 */
@Getter
public class QuerySpec {

	public enum Op { EQ, NE, GT, GTE, LT, LTE, IN }

	public static class Condition {
		@Getter private final String field;
		@Getter private final Op op;
		@Getter private final Node value;

		public Condition(String field, Op op, Node value) {
			this.field = field;
			this.op = op;
			this.value = value;
		}
	}

	private final List<Condition> conditions = new ArrayList<>();
	@Setter private String sortField;
	@Setter private boolean ascending = true;
	@Setter private int limit = -1;
	@Setter private int skip = 0;

	public void add(Condition condition) {
		this.conditions.add(condition);
	}

	/** True when the document satisfies every condition. */
	public boolean matches(Node doc) {
		for (Condition condition : this.conditions) {
			// A field absent from the map gives null, which compareEq treats like a stored null:
			// EQ with a null value matches it, and range operators reject it.
			Node actual = doc.asMap().get(condition.field);
			if (!evaluate(condition, actual))
				return false;
		}
		return true;
	}

	private static boolean evaluate(Condition condition, Node actual) {
		Op op = condition.op;
		if (op == Op.EQ)
			return compareEq(actual, condition.value);
		if (op == Op.NE)
			return !compareEq(actual, condition.value);
		if (op == Op.IN) {
			for (Node candidate : condition.value.asList())
				if (compareEq(actual, candidate))
					return true;
			return false;
		}
		// Null here covers nulls and mismatched types, for example a STR field against an INT
		// value; such documents fail every range condition.
		Integer cmp = compareOrder(actual, condition.value);
		if (cmp == null)
			return false;
		return switch (op) {
			case GT -> cmp > 0;
			case GTE -> cmp >= 0;
			case LT -> cmp < 0;
			case LTE -> cmp <= 0;
			// Unreachable in practice, because EQ, NE and IN have already returned above.
			default -> throw new IllegalStateException();
		};
	}

	private static boolean compareEq(Node actual, Node expected) {
		if (actual == null || actual.isNull())
			return expected == null || expected.isNull();
		// Numbers compare by value across INT and DEC, so INT 5 equals DEC 5.0.
		if (isNumeric(actual) && isNumeric(expected))
			return numericCompare(actual, expected) == 0;
		// Strings, booleans and mixed-type pairs fall back to Node.equals.
		return actual.equals(expected);
	}

	/** Total-ish ordering for sorting and range ops; null when incomparable. */
	public static Integer compareOrder(Node a, Node b) {
		if (a == null || b == null || a.isNull() || b.isNull())
			return null;
		if (isNumeric(a) && isNumeric(b))
			return numericCompare(a, b);
		if (a.is(Node.NodeType.STR) && b.is(Node.NodeType.STR))
			return a.asString().compareTo(b.asString());
		if (a.is(Node.NodeType.BOOL) && b.is(Node.NodeType.BOOL))
			return Boolean.compare(a.asBoolean(), b.asBoolean());
		return null;
	}

	private static boolean isNumeric(Node node) {
		return node != null && (node.is(Node.NodeType.INT) || node.is(Node.NodeType.DEC));
	}

	private static int numericCompare(Node a, Node b) {
		if (a.is(Node.NodeType.INT) && b.is(Node.NodeType.INT))
			return Long.compare(a.asLong(), b.asLong());
		// Two INTs use Long.compare so large longs keep full precision; any DEC operand moves both
		// sides to double.
		return Double.compare(a.asDouble(), b.asDouble());
	}
}
