package raltetia.CommandItems.mlib.data.repo;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.ServerSocket;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.repo.LockManager.LockTimeoutException;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * The Redis and MongoDB lock managers against real servers: Redis from MLIB_REDIS_HOST /
 * MLIB_REDIS_PORT (skipped when unset), MongoDB through the real driver against an in-memory
 * wire server on loopback.
 */
class ServerLockManagerTest {

	@Test
	void redisLeases() throws InterruptedException {
		String host = System.getenv("MLIB_REDIS_HOST");
		String port = System.getenv("MLIB_REDIS_PORT");
		assumeTrue(host != null && port != null, "no Redis given");
		try (RedisLockManager locks = new RedisLockManager(host, Integer.parseInt(port), null)) {
			leaseJob(locks);
		}
	}

	@Test
	void mongoLeases() throws InterruptedException {
		// The in-memory server is shut down in finally, as closing the client does not stop it.
		MongoServer server = new MongoServer(new MemoryBackend());
		try (MongoClient client = MongoClients.create(server.bindAndGetConnectionString());
				MongoLockManager locks = new MongoLockManager(client, "mlib")) {
			leaseJob(locks);
		} finally {
			server.shutdownNow();
		}
	}

	@Test
	void redisFailsAtConstructionWhenNothingListens() throws Exception {
		int port;
		// Binding port 0 picks a free port, and closing it leaves nothing listening there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The connection is made in the constructor, so a dead address fails at once.
		assertThrows(JedisConnectionException.class, () -> new RedisLockManager("127.0.0.1", port, null));
	}

	private static void leaseJob(LockManager locks) throws InterruptedException {
		// A fresh key, as a Redis server may outlive one run.
		String key = "job-" + UUID.randomUUID();
		// A wait of 0 means a single try.
		DataLock held = locks.acquire(key, 10_000, 0);
		long start = System.nanoTime();
		assertThrows(LockTimeoutException.class, () -> locks.acquire(key, 10_000, 300));
		// The refused acquire must wait the full 300 ms before giving up.
		assertTrue(System.nanoTime() - start >= 300_000_000L, "gave up before the timeout");
		held.close();

		// A 200 ms lease left open, then a 400 ms sleep so it lapses without a close.
		DataLock expiring = locks.acquire(key, 200, 0);
		Thread.sleep(400);
		DataLock taken = locks.acquire(key, 10_000, 0);
		// The old holder's close must leave the new lease in place.
		expiring.close();
		assertThrows(LockTimeoutException.class, () -> locks.acquire(key, 10_000, 0));
		taken.close();
	}
}
