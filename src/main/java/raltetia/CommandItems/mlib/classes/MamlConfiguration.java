package raltetia.CommandItems.mlib.classes;

import org.bukkit.configuration.file.YamlConfiguration;

import raltetia.CommandItems.mlib.main.MLib;

/** The library's YAML configuration, made by the MLib it belongs to. */
public class MamlConfiguration extends YamlConfiguration {

	/**
	 * Starts as an empty YAML configuration; content comes from load calls such as loadFromString.
	 */
	public MamlConfiguration(MLib lib) {
		// Nothing here reads the library yet.
	}
}
