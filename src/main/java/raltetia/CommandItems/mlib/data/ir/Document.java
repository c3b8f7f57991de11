/*
 * Wraps a MAP node and offers reads and edits addressed by dotted paths, where "a.b.c" walks three
 * nested maps. Edits never change a map in place: setIn and rename build fresh maps along the path
 * and the root field is then replaced. Maps reached earlier through toNode or get therefore keep
 * their old contents. Queries return null at a missing or non-map step, while writes create empty
 * maps there.
 */
package raltetia.CommandItems.mlib.data.ir;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class Document {
	/**
	 * Always a MAP node: the constructor rejects anything else, and every mutation stores a map
	 * built by setIn or rename.
	 */
	private Node root;

	private Document(Node root) {
		if (!root.is(Node.NodeType.MAP))
			throw new IllegalArgumentException("Document root must be a MAP node, got " + root.getType());
		this.root = root;
	}

	public static Document of(Node mapNode) {
		return new Document(mapNode);
	}

	public static Document empty() {
		return new Document(Node.map(new LinkedHashMap<>()));
	}

	public Node toNode() {
		return root;
	}

	// ---- queries -------------------------------------------------------

	public Node get(String path) {
		// Because paths split on dots, a key that itself contains a dot cannot be reached.
		String[] parts = split(path);
		Node current = root;
		for (String part : parts) {
			// Returns null when a non-map node sits partway along the path, as in get("a.b") when
			// a holds a string.
			if (!current.is(Node.NodeType.MAP))
				return null;
			current = current.asMap().get(part);
			if (current == null)
				return null;
		}
		return current;
	}

	public boolean has(String path) {
		// Only a missing key or a non-map step on the way makes this false.
		return get(path) != null;
	}

	// ---- mutations -----------------------------------------------------

	public Document set(String path, Node value) {
		root = setIn(root, split(path), 0, value);
		return this;
	}

	public Document remove(String path) {
		// A null value makes setIn delete the leaf key; any missing intermediate maps are still
		// created as empty maps, so removing "x.y" leaves x as {}.
		root = setIn(root, split(path), 0, null);
		return this;
	}

	public Document rename(String path, String newKey) {
		// Renames the final segment in-place, preserving the map's iteration order.
		String[] parts = split(path);
		// A one-segment path gives an empty parent path, which stands for the root itself.
		String[] parentPath = new String[parts.length - 1];
		System.arraycopy(parts, 0, parentPath, 0, parts.length - 1);
		Node parent = parentPath.length == 0 ? root : get(join(parentPath));
		if (parent == null || !parent.is(Node.NodeType.MAP))
			return this;

		String oldKey = parts[parts.length - 1];
		Map<String, Node> old = parent.asMap();
		if (!old.containsKey(oldKey))
			return this;

		LinkedHashMap<String, Node> rebuilt = new LinkedHashMap<>();
		// An entry already under newKey is dropped, so the renamed value takes its name.
		for (Map.Entry<String, Node> e : old.entrySet())
			if (e.getKey().equals(oldKey) || !e.getKey().equals(newKey))
				rebuilt.put(e.getKey().equals(oldKey) ? newKey : e.getKey(), e.getValue());

		Node rebuiltNode = Node.map(rebuilt);
		if (parentPath.length == 0)
			root = rebuiltNode;
		else
			root = setIn(root, parentPath, 0, rebuiltNode);
		return this;
	}

	public Document move(String from, String to) {
		Node value = get(from);
		if (value == null)
			return this;
		// Removing before setting means a move to the same path, or to a path under the source,
		// still ends with the value at the target.
		remove(from);
		set(to, value);
		return this;
	}

	public Document transform(String path, UnaryOperator<Node> fn) {
		Node value = get(path);
		// Only existing paths are transformed. If fn returns null, set passes that null to setIn,
		// which removes the key.
		if (value != null)
			set(path, fn.apply(value));
		return this;
	}

	// ---- internals -----------------------------------------------------

	// Recursively rebuilds the map chain along the path. A null replacement
	// removes the leaf key.
	private static Node setIn(Node current, String[] parts, int depth, Node value) {
		Map<String, Node> map = current.is(Node.NodeType.MAP) ? current.asMap() : new LinkedHashMap<>();
		LinkedHashMap<String, Node> copy = new LinkedHashMap<>(map);
		String key = parts[depth];
		if (depth == parts.length - 1) {
			if (value == null)
				copy.remove(key);
			else
				copy.put(key, value);
		} else {
			Node child = copy.get(key);
			// A missing or non-map child becomes an empty map, so set("a.b", v) over a string
			// stored at a discards that string.
			if (child == null || !child.is(Node.NodeType.MAP))
				child = Node.map(new LinkedHashMap<>());
			Node rebuilt = setIn(child, parts, depth + 1, value);
			copy.put(key, rebuilt);
		}
		return Node.map(copy);
	}

	private static String[] split(String path) {
		if (path == null || path.isEmpty())
			throw new IllegalArgumentException("Empty document path");
		// String.split drops trailing empty segments, so "a.b." behaves like "a.b".
		return path.split("\\.");
	}

	private static String join(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append('.');
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return root.toString();
	}
}
