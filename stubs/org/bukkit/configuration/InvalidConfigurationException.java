// Stand-in for the server's API (Bukkit): the error for configuration text that cannot be loaded.
package org.bukkit.configuration;

/** Stand-in: thrown when configuration text cannot be parsed. */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
