package raltetia.CommandItems.mlib.data.repo;

import java.util.Collections;
import java.util.UUID;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.params.SetParams;

/**
 * Distributed lock over Redis using the single-node SET NX PX + Lua-checked
 * release pattern. Requires Jedis on the classpath.
 *
 * <p><b>Known limits (accepted):</b> a pause longer than the TTL can let two
 * holders briefly overlap. Multi-master Redlock is not implemented; point this
 * backend at a single node or a Sentinel-managed primary if you need stronger
 * guarantees.
 */
public class RedisLockManager implements LockManager {

	/**
	 * Deletes the key only if it still holds this caller's token, atomically on the server.
	 */
	private static final String RELEASE_SCRIPT =
			"if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

	private final JedisPool pool;
	private final String ownerPrefix;

	@SuppressWarnings("resource")
	public RedisLockManager(String host, int port, String password) {
		// Per-instance prefix makes tokens from different processes distinct.
		this.ownerPrefix = UUID.randomUUID().toString();
		try {
			// Fails early with a clear message when the Jedis classes cannot be loaded.
			Class.forName("redis.clients.jedis.JedisPool");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Jedis not on the classpath - add redis.clients:jedis to mlib-libraries in plugin.yml", e);
		}
		JedisPoolConfig config = new JedisPoolConfig();
		// Small pool, since lock calls are short-lived.
		config.setMaxTotal(4);
		this.pool = (password == null || password.isEmpty()) ? new JedisPool(config, host, port, 2000) : new JedisPool(config, host, port, 2000, password);
		// Ping once so a bad host or password fails at construction instead of on first lock.
		try (Jedis probe = this.pool.getResource()) {
			probe.ping();
		} catch (RuntimeException e) {
			// The pool is closed here, since a constructor that throws hands it to no caller.
			this.pool.close();
			throw e;
		}
	}

	@SuppressWarnings("resource")
	@Override
	public DataLock acquire(String key, long ttlMs, long timeoutMs) {
		String redisKey = "mlib:lock:" + key;
		String token = this.ownerPrefix + ":" + UUID.randomUUID();
		long deadline = System.currentTimeMillis() + timeoutMs;
		while (true) {
			try (Jedis jedis = this.pool.getResource()) {
				// NX sets only when the key is absent; PX gives the lease its TTL in milliseconds.
				String result = jedis.set(redisKey, token, SetParams.setParams().nx().px(ttlMs));
				if ("OK".equals(result))
					return () -> release(redisKey, token);
			}
			if (System.currentTimeMillis() >= deadline)
				throw new LockTimeoutException("Could not acquire Redis lease " + key + " within " + timeoutMs + "ms");
			try {
				// Poll interval of 75 ms between attempts.
				Thread.sleep(75);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new LockTimeoutException("Interrupted acquiring Redis lease " + key);
			}
		}
	}

	private void release(String redisKey, String token) {
		try (Jedis jedis = this.pool.getResource()) {
			// A failure here is swallowed; the lease then ends when its TTL runs out.
			jedis.eval(RELEASE_SCRIPT, Collections.singletonList(redisKey), Collections.singletonList(token));
		} catch (RuntimeException expiredOrUnreachable) {
			// Best effort; the lease expires through its TTL anyway.
		}
	}

	@Override
	public void close() {
		this.pool.close();
	}
}
