/*
 * Gives each key its own ReentrantLock, created on first use and kept in a concurrent map. A
 * caller waits up to timeoutMs, and the lock stays held until the returned DataLock is closed.
 */
package raltetia.CommandItems.mlib.data.repo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/** Single-process lock manager backed by per-key reentrant locks. */
public class LocalLockManager implements LockManager {

	private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

	@Override
	public DataLock acquire(String key, long ttlMs, long timeoutMs) {
		// computeIfAbsent makes every caller for the same key receive the same lock instance.
		ReentrantLock lock = this.locks.computeIfAbsent(key, k -> new ReentrantLock());
		try {
			if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS))
				throw new LockTimeoutException("Could not acquire local lock " + key + " within " + timeoutMs + "ms");
		} catch (InterruptedException e) {
			// Restores the interrupt flag before turning the interrupt into a timeout exception.
			Thread.currentThread().interrupt();
			throw new LockTimeoutException("Interrupted acquiring local lock " + key);
		}
		// ReentrantLock.unlock must run on the thread that acquired the lock, and a thread that
		// acquires the same key twice must close twice.
		return lock::unlock;
	}

	@Override
	public void close() {
	}
}
