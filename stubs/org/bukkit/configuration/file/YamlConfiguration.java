// Stand-in for the server's API (Bukkit): a configuration loaded from YAML text.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Stand-in: a root section whose values SnakeYAML loads from text. */
public class YamlConfiguration extends ConfigurationSection {

	public YamlConfiguration() {
		super(Map.of());
	}

	/** Replaces the values with those of the text, whose top level must be a map. */
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Map<?, ?> loaded = new Yaml().load(contents);
			this.values = loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException("Cannot load the configuration text", e);
		}
	}
}
