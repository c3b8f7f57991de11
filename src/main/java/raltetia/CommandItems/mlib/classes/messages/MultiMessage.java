package raltetia.CommandItems.mlib.classes.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

import raltetia.CommandItems.mlib.classes.MamlConfiguration;
import raltetia.CommandItems.mlib.classes.messages.text.SendableMessage;

/**
 * A message read from a configuration: its text, and the sounds and commands sent with it. Each
 * part is null when absent.
 */
@Getter
public class MultiMessage {

	private final SendableMessage message;
	private final SendableSound sound;
	private final SendableCommand command;

	/**
	 * Reads the value at key under section ("" is the root): a string (one line), a list of strings,
	 * null, or a section with "text", "centered", "sounds" and "commands".
	 */
	public MultiMessage(MamlConfiguration config, String section, String key) {
		// For example, section "messages" and key "welcome" give "messages.welcome"; an empty
		// section gives the key alone.
		String path = section.isEmpty() ? key : section + "." + key;
		ConfigurationSection advanced = config.getConfigurationSection(path);
		// A value that is not a section is plain text, so there are no sounds or commands and
		// centered is false.
		if (advanced == null) {
			this.message = text(config, path, false);
			this.sound = null;
			this.command = null;
			return;
		}
		// A missing "centered" key reads as false.
		this.message = text(advanced, "text", advanced.getBoolean("centered"));
		ConfigurationSection sounds = advanced.getConfigurationSection("sounds");
		this.sound = sounds == null ? null
				: new SendableSound(entries(sounds, entry -> new SendableSound.SoundTag(entry.getString("type"),
						(float) entry.getDouble("volume"), (float) entry.getDouble("pitch"), entry.getInt("delay"))));
		ConfigurationSection commands = advanced.getConfigurationSection("commands");
		this.command = commands == null ? null
				: new SendableCommand(entries(commands, entry -> new SendableCommand.CommandTag(
						entry.getString("command"), entry.getString("executor"), entry.getInt("delay"))));
	}

	private static SendableMessage text(ConfigurationSection from, String path, boolean centered) {
		Object value = from.get(path);
		if (value == null)
			return null;
		// A list keeps wasList true, so it can be told apart from a single line.
		if (value instanceof List)
			return new SendableMessage(from.getStringList(path), true, centered);
		return new SendableMessage(List.of(from.getString(path)), false, centered);
	}

	/** Reads the children "0", "1", ... in order, up to the first one missing. */
	private static <T> List<T> entries(ConfigurationSection section, Function<ConfigurationSection, T> read) {
		List<T> out = new ArrayList<>();
		ConfigurationSection entry;
		// The loop stops at the first gap. With keys "0" and "2", only "0" is read. A child that
		// is not a section also ends it.
		for (int i = 0; (entry = section.getConfigurationSection(String.valueOf(i))) != null; i++)
			out.add(read.apply(entry));
		return out;
	}
}
