/*
 * Checks that LocalLockManager leases are exclusive per key. While a lease on a key is held,
 * another acquire of that key from a different thread times out with LockTimeoutException. Other
 * keys stay free meanwhile, and closing the lease frees the key.
 */
package raltetia.CommandItems.mlib.data.repo;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.repo.LockManager.LockTimeoutException;

class LocalLockManagerTest {

	@Test
	void leaseIsExclusiveUntilClosed() {
		try (LocalLockManager locks = new LocalLockManager()) {
			DataLock lease = locks.acquire("home", 1000, 100);
			CompletionException timedOut = assertThrows(CompletionException.class,
					() -> CompletableFuture.runAsync(() -> locks.acquire("home", 1000, 100)).join());
			assertInstanceOf(LockTimeoutException.class, timedOut.getCause());
			// another key is free meanwhile
			CompletableFuture.runAsync(() -> locks.acquire("other", 1000, 100).close()).join();
			lease.close();
			CompletableFuture.runAsync(() -> locks.acquire("home", 1000, 100).close()).join();
		}
	}
}
