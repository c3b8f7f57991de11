/*
 * Checks that a MultiMessage loaded from a YAML configuration converts to a Node and back without
 * losing its form. Each test goes through roundTrip, which parses a snippet under messages.msg and
 * converts it. It can then compare the node to an expected one, reads it back, and converts again,
 * requiring the second node to equal the first. The tests then inspect the read-back message's
 * lines, list flag, centering, sounds and commands.
 */
package raltetia.CommandItems.mlib.data.convert.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.classes.MamlConfiguration;
import raltetia.CommandItems.mlib.classes.messages.MultiMessage;
import raltetia.CommandItems.mlib.classes.messages.SendableCommand.CommandTag;
import raltetia.CommandItems.mlib.classes.messages.SendableSound.SoundTag;
import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.main.MLib;

class MultiMessageConverterTest {

	private final DataMapper mapper = new MLib().getDataMapper();

	/** Reads "messages.msg" from the YAML, checks its node, and returns it read back from that node. */
	private MultiMessage roundTrip(String yaml, Node expected) throws Exception {
		MamlConfiguration config = new MamlConfiguration(null);
		// The snippet is appended after "msg: ", so callers pass only the value, and it must fit
		// on that one line or be written in flow style.
		config.loadFromString("messages:\n  msg: " + yaml);
		Node node = this.mapper.toNode(new MultiMessage(config, "messages", "msg"), MultiMessage.class);
		// Passing null skips the shape check, for cases where only the read-back values matter.
		if (expected != null)
			assertEquals(expected, node);
		MultiMessage back = this.mapper.fromNode(node, MultiMessage.class);
		// Converting the read-back message again must give the same node, so a read neither drops
		// nor changes any field.
		assertEquals(node, this.mapper.toNode(back, MultiMessage.class));
		return back;
	}

	@Test
	void plainLineAndOneLineListKeepTheirForm() throws Exception {
		// A plain scalar stays a single string node and carries no sound or command.
		MultiMessage line = roundTrip("Hello there", Node.of("Hello there"));
		assertEquals(List.of("Hello there"), line.getMessage().getRawMessages());
		assertFalse(line.getMessage().wasList());
		assertNull(line.getSound());
		assertNull(line.getCommand());

		// A one-element flow list must stay a list node, and wasList records that the source was a
		// list even with a single line.
		MultiMessage list = roundTrip("[Only line]", Node.list(List.of(Node.of("Only line"))));
		assertEquals(List.of("Only line"), list.getMessage().getRawMessages());
		assertTrue(list.getMessage().wasList());
	}

	@Test
	void centeredMessageKeepsSoundsAndDelayedCommand() throws Exception {
		// Sound and command entries are maps keyed by quoted index strings. The first sound has no
		// delay key, and its SoundTag reads back with delay 0.
		MultiMessage back = roundTrip("{text: Welcome, centered: true, sounds: {'0': {type: LEVEL_UP, volume: 0.8,"
				+ " pitch: 1.5}, '1': {type: PLING, volume: 1, pitch: 2, delay: 10}},"
				+ " commands: {'0': {command: spawn, executor: CONSOLE, delay: 20}}}", null);
		assertTrue(back.getMessage().isCentered());
		assertEquals(List.of("Welcome"), back.getMessage().getRawMessages());
		List<SoundTag> sounds = back.getSound().getSounds();
		assertEquals(2, sounds.size());
		assertEquals("LEVEL_UP", sounds.get(0).getName());
		assertEquals(0.8f, sounds.get(0).getVolume());
		assertEquals(1.5f, sounds.get(0).getPitch());
		assertEquals(0, sounds.get(0).getDelay());
		assertEquals("PLING", sounds.get(1).getName());
		assertEquals(10, sounds.get(1).getDelay());
		CommandTag command = back.getCommand().getCommands().get(0);
		assertEquals("spawn", command.getCommand());
		assertEquals("CONSOLE", command.getExecutor());
		assertEquals(20, command.getDelay());
	}

	@Test
	void yamlSpecialCharactersSurvive() throws Exception {
		String text = "Price: 5 # not a comment, it's 'quoted'";
		// The text is double-quoted in the YAML because its colon, hash and single quotes would
		// otherwise change how it parses. The node must hold the unquoted text.
		MultiMessage back = roundTrip("\"" + text + "\"", Node.of(text));
		assertEquals(List.of(text), back.getMessage().getRawMessages());
	}
}
