package raltetia.CommandItems.mlib.data.yaml;

/** Settings for moving node trees to and from YAML. */
public class YamlPort {

	/** Where the comments written with the YAML come from. */
	public enum CommentSource {
		/** Writes no comments. */
		NONE
	}
}
