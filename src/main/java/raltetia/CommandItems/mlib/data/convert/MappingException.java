package raltetia.CommandItems.mlib.data.convert;

/** Thrown when a value cannot be converted to or from its node form. */
public class MappingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MappingException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying reflective or parsing failure as the cause.
	 */
	public MappingException(String message, Throwable cause) {
		super(message, cause);
	}
}
