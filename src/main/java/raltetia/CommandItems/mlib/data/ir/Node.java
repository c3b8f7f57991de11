/*
 * Nodes are built only through the static factories, which copy what they are given, and read
 * through typed accessors that check the node's type and throw MappingException on a mismatch.
 * equals and hashCode compare content, so two separately built trees holding the same values are
 * equal.
 */
package raltetia.CommandItems.mlib.data.ir;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;

import raltetia.CommandItems.mlib.data.convert.MappingException;

/**
 * An immutable tree value: the common form every stored object is converted to before a backend or
 * codec sees it. Maps keep their insertion order.
 */
public final class Node {

	public enum NodeType { NULL, BOOL, INT, DEC, STR, BYTES, LIST, MAP }

	/**
	 * One shared instance; ofNull, a null string and a null byte array all return it.
	 */
	private static final Node NULL = new Node(NodeType.NULL, null);

	@Getter
	private final NodeType type;
	/**
	 * A Boolean, Long, Double, String, byte array, List of nodes or Map of nodes matching the
	 * type, or null for NULL.
	 */
	private final Object value;

	private Node(NodeType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public static Node ofNull() {
		return NULL;
	}

	public static Node of(boolean value) {
		return new Node(NodeType.BOOL, value);
	}

	/**
	 * int arguments widen to this overload, so an INT node always holds a Long.
	 */
	public static Node of(long value) {
		return new Node(NodeType.INT, value);
	}

	public static Node of(double value) {
		return new Node(NodeType.DEC, value);
	}

	public static Node of(String value) {
		return value == null ? NULL : new Node(NodeType.STR, value);
	}

	public static Node of(byte[] value) {
		// Cloned here and in asBytes, so neither the caller's array nor a returned one can change
		// the node.
		return value == null ? NULL : new Node(NodeType.BYTES, value.clone());
	}

	public static Node list(List<Node> items) {
		// List.copyOf rejects null elements, so absent items must be passed as ofNull().
		return new Node(NodeType.LIST, List.copyOf(items));
	}

	public static Node map(Map<String, Node> entries) {
		return new Node(NodeType.MAP, Collections.unmodifiableMap(new LinkedHashMap<>(entries)));
	}

	public boolean is(NodeType type) {
		return this.type == type;
	}

	public boolean isNull() {
		return this.type == NodeType.NULL;
	}

	public boolean asBoolean() {
		return (Boolean) expect(NodeType.BOOL);
	}

	public long asLong() {
		return (Long) expect(NodeType.INT);
	}

	public int asInt() {
		// INT 3000000000 throws ArithmeticException here instead of wrapping.
		return Math.toIntExact(asLong());
	}

	/** Whole numbers read as decimals too. */
	public double asDouble() {
		// INT 5 returns 5.0.
		if (this.type == NodeType.INT)
			return (Long) this.value;
		return (Double) expect(NodeType.DEC);
	}

	public String asString() {
		return (String) expect(NodeType.STR);
	}

	public byte[] asBytes() {
		return ((byte[]) expect(NodeType.BYTES)).clone();
	}

	@SuppressWarnings("unchecked")
	public List<Node> asList() {
		return (List<Node>) expect(NodeType.LIST);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Node> asMap() {
		return (Map<String, Node>) expect(NodeType.MAP);
	}

	private Object expect(NodeType wanted) {
		if (this.type != wanted)
			throw new MappingException("Expected a " + wanted + " node but got " + this.type);
		return this.value;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof Node node) || node.type != this.type)
			return false;
		// Arrays compare by identity with equals, so byte contents are compared explicitly;
		// hashCode does the same to stay consistent.
		if (this.type == NodeType.BYTES)
			return Arrays.equals((byte[]) this.value, (byte[]) node.value);
		return Objects.equals(this.value, node.value);
	}

	@Override
	public int hashCode() {
		return 31 * this.type.hashCode()
				+ (this.type == NodeType.BYTES ? Arrays.hashCode((byte[]) this.value) : Objects.hashCode(this.value));
	}

	@Override
	public String toString() {
		// Strings are quoted without escaping, and LIST and NULL fall to the default, giving the
		// list's own text and null.
		switch (this.type) {
			case STR:
				return '"' + (String) this.value + '"';
			case BYTES:
				return "bytes" + Arrays.toString((byte[]) this.value);
			case MAP:
				return asMap().entrySet().stream().map(e -> '"' + e.getKey() + "\": " + e.getValue())
						.collect(Collectors.joining(", ", "{", "}"));
			default:
				return String.valueOf(this.value);
		}
	}
}
