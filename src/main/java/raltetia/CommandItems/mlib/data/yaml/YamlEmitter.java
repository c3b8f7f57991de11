package raltetia.CommandItems.mlib.data.yaml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import raltetia.CommandItems.mlib.data.ir.Node;

/** Writes node trees as block-style YAML text that a YAML configuration loads back to the same values. */
public class YamlEmitter {

	/** The node as YAML; comments is NONE, the only source there is, so no comments are written. */
	public static String emit(Node node, YamlPort.CommentSource comments) {
		DumperOptions options = new DumperOptions();
		// Block style writes nested maps and lists on indented lines instead of inline {} and [].
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// SnakeYAML quotes strings that would load as another type, so keys such as "0" stay strings.
		return new Yaml(options).dump(plain(node));
	}

	/** The node as the maps, lists and scalars SnakeYAML writes. */
	private static Object plain(Node node) {
		switch (node.getType()) {
			case NULL:
				return null;
			case BOOL:
				return node.asBoolean();
			case INT:
				// INT becomes a Long and DEC a Double, so the YAML keeps the integer and decimal
				// forms apart.
				return node.asLong();
			case DEC:
				return node.asDouble();
			case STR:
				return node.asString();
			case BYTES:
				// SnakeYAML writes a byte array as a !!binary scalar.
				return node.asBytes();
			case LIST:
				List<Object> items = new ArrayList<>();
				for (Node item : node.asList())
					items.add(plain(item));
				return items;
			// Only MAP is left at this point.
			default:
				// LinkedHashMap keeps the node's key order in the output.
				Map<String, Object> entries = new LinkedHashMap<>();
				for (Map.Entry<String, Node> entry : node.asMap().entrySet())
					entries.put(entry.getKey(), plain(entry.getValue()));
				return entries;
		}
	}
}
