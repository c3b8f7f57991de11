// Stand-in for the server's API (Bukkit): a section of a configuration, read by dotted path.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: nested maps of values, read by paths such as "a.b.c"; a missing number reads as 0 and a
 * missing flag as false.
 */
public class ConfigurationSection {

	/** This section's entries, as the YAML loader made them. */
	protected Map<?, ?> values;

	protected ConfigurationSection(Map<?, ?> values) {
		this.values = values;
	}

	/** The value at the path, or null when any step of it is missing. */
	public Object get(String path) {
		Object value = this.values;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map<?, ?> map))
				return null;
			value = map.get(key);
		}
		return value;
	}

	/** The section at the path, or null when the value there is not a section. */
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(map) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The items of the list at the path as strings; empty when there is no list. */
	public List<String> getStringList(String path) {
		// Every item is kept, null and nested maps as text; Bukkit keeps only strings and
		// primitive wrappers.
		List<String> out = new ArrayList<>();
		if (get(path) instanceof List<?> list)
			for (Object item : list)
				out.add(String.valueOf(item));
		return out;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean bool && bool;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}
}
