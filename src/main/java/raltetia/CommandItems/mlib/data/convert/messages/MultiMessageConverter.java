/*
 * Maps a MultiMessage to a node tree and back. Writing reads the text, the centered flag, the
 * sounds and the commands, and emits either the bare text node or a map whose sounds and commands
 * are index-keyed maps. Reading goes through YAML: the node is wrapped under a fixed key, emitted
 * as YAML text and loaded into a MamlConfiguration. That configuration is then passed to the
 * MultiMessage constructor, so reading reuses the parsing MultiMessage already does from
 * configuration.
 */
package raltetia.CommandItems.mlib.data.convert.messages;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import raltetia.CommandItems.mlib.classes.MamlConfiguration;
import raltetia.CommandItems.mlib.classes.messages.MultiMessage;
import raltetia.CommandItems.mlib.classes.messages.SendableCommand;
import raltetia.CommandItems.mlib.classes.messages.SendableSound;
import raltetia.CommandItems.mlib.classes.messages.text.SendableMessage;
import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.yaml.YamlEmitter;
import raltetia.CommandItems.mlib.data.yaml.YamlPort;
import raltetia.CommandItems.mlib.main.MLib;

import org.bukkit.configuration.InvalidConfigurationException;

public class MultiMessageConverter implements TypeConverter<MultiMessage> {
	/**
	 * The key under which deserialize wraps the incoming node; the same key is passed to the
	 * MultiMessage constructor so it finds the value there.
	 */
	private static final String STAGING_ROOT = "value";

	/**
	 * Used only to build the staging MamlConfiguration in stage.
	 */
	private final MLib lib;

	public MultiMessageConverter(MLib lib) {
		this.lib = lib;
	}

	@Override
	public Class<MultiMessage> type() {
		return MultiMessage.class;
	}

	@Override
	public Node serialize(MultiMessage value, DataMapper mapper) {
		SendableMessage message = value.getMessage();
		Node text = textNode(message);
		// A null message yields a null text node and counts as not centered.
		boolean centered = message != null && message.isCentered();
		List<Node> sounds = soundNodes(value.getSound());
		List<Node> commands = commandNodes(value.getCommand());

		// Without advanced features this collapses to the bare text node (a string,
		// a list of strings, or null).
		if (!centered && sounds.isEmpty() && commands.isEmpty())
			return text;

		// Otherwise emit a map: text is always present, the other keys only when set.
		LinkedHashMap<String, Node> out = new LinkedHashMap<>();
		out.put("text", text);
		if (centered)
			out.put("centered", Node.of(true));
		if (!sounds.isEmpty())
			out.put("sounds", indexed(sounds));
		if (!commands.isEmpty())
			out.put("commands", indexed(commands));
		return Node.map(out);
	}

	@Override
	public MultiMessage deserialize(Node node, DataMapper mapper) {
		return new MultiMessage(stage(node), "", STAGING_ROOT);
	}

	private MamlConfiguration stage(Node node) {
		LinkedHashMap<String, Node> wrapper = new LinkedHashMap<>();
		wrapper.put(STAGING_ROOT, node);
		MamlConfiguration staged = new MamlConfiguration(lib);
		try {
			// With CommentSource.NONE the emitted YAML carries no comments. A parse failure is
			// rethrown as a MappingException that keeps the original cause.
			staged.loadFromString(YamlEmitter.emit(Node.map(wrapper), YamlPort.CommentSource.NONE));
		} catch (InvalidConfigurationException e) {
			throw new MappingException("Cannot read this value as a MultiMessage", e);
		}
		return staged;
	}

	private Node textNode(SendableMessage message) {
		if (message == null)
			return Node.ofNull();
		List<String> lines = message.getRawMessages();
		// A message that was not a list keeps only its first raw line; an empty line list gives a
		// null node.
		if (!message.wasList()) {
			if (lines.isEmpty())
				return Node.ofNull();
			return Node.of(lines.get(0));
		}
		// A list-style message keeps every line in order. An empty list gives an empty list node,
		// not null.
		List<Node> out = new ArrayList<>(lines.size());
		for (String line : lines)
			out.add(Node.of(line));
		return Node.list(out);
	}

	private List<Node> soundNodes(SendableSound sound) {
		List<Node> out = new ArrayList<>();
		if (sound == null)
			return out;
		for (SendableSound.SoundTag tag : sound.getSounds()) {
			LinkedHashMap<String, Node> entry = new LinkedHashMap<>();
			entry.put("type", Node.of(tag.getName()));
			entry.put("volume", Node.of(tag.getVolume()));
			entry.put("pitch", Node.of(tag.getPitch()));
			// A zero delay is left out of the entry, and so is a zero delay on commands below.
			if (tag.getDelay() != 0)
				entry.put("delay", Node.of(tag.getDelay()));
			out.add(Node.map(entry));
		}
		return out;
	}

	private List<Node> commandNodes(SendableCommand command) {
		List<Node> out = new ArrayList<>();
		if (command == null)
			return out;
		for (SendableCommand.CommandTag tag : command.getCommands()) {
			LinkedHashMap<String, Node> entry = new LinkedHashMap<>();
			entry.put("command", Node.of(tag.getCommand()));
			entry.put("executor", Node.of(tag.getExecutor()));
			if (tag.getDelay() != 0)
				entry.put("delay", Node.of(tag.getDelay()));
			out.add(Node.map(entry));
		}
		return out;
	}

	/**
	 * Turns a list into a map keyed by position, so two sounds become {"0": first, "1": second};
	 * LinkedHashMap keeps the list order.
	 */
	private Node indexed(List<Node> entries) {
		LinkedHashMap<String, Node> out = new LinkedHashMap<>();
		for (int i = 0; i < entries.size(); i++)
			out.put(String.valueOf(i), entries.get(i));
		return Node.map(out);
	}
}
