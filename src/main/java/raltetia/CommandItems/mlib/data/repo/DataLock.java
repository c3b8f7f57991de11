package raltetia.CommandItems.mlib.data.repo;

/** A held lock; {@link #close()} releases it. */
public interface DataLock extends AutoCloseable {

	/**
	 * Redeclared without a checked exception so try-with-resources needs no catch.
	 */
	@Override
	void close();
}
