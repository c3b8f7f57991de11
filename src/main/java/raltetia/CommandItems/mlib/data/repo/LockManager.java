package raltetia.CommandItems.mlib.data.repo;

/**
 * Leases for short-lived exclusive access to a key. Every lease has a TTL.
 */
public interface LockManager extends AutoCloseable {

	/**
	 * Acquires the leased key; blocks up to {@code timeoutMs} waiting out a
	 * live owner. Leases expire after {@code ttlMs}.
	 *
	 * @throws LockTimeoutException when the lease cannot be acquired in time
	 */
	DataLock acquire(String key, long ttlMs, long timeoutMs);

	@Override
	void close();

	class LockTimeoutException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public LockTimeoutException(String message) {
			super(message);
		}
	}
}
