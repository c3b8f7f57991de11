package raltetia.CommandItems.mlib.data.repo;

import com.mongodb.MongoWriteException;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Updates;

import java.util.UUID;

import org.bson.Document;

/**
 * MongoDB distributed lock using lease documents with an expiry time.
 * Acquisition takes over an expired lease or inserts a new one; release
 * only deletes a lease still held by the same owner token.
 */
public class MongoLockManager implements LockManager {

	private final MongoCollection<Document> locks;

	public MongoLockManager(MongoClient client, String database) {
		this.locks = client.getDatabase(database).getCollection("mlib_locks");
	}

	@Override
	public DataLock acquire(String key, long ttlMs, long timeoutMs) {
		String token = UUID.randomUUID().toString();
		long deadline = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Each attempt is one takeover-or-insert; on failure wait and retry until the
			// deadline.
			if (tryAcquire(key, ttlMs, token))
				return () -> release(key, token);
			if (System.currentTimeMillis() >= deadline)
				throw new LockTimeoutException("Could not acquire Mongo lease " + key + " within " + timeoutMs + "ms");
			try {
				// Poll interval of 150 ms between attempts.
				Thread.sleep(150);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new LockTimeoutException("Interrupted acquiring Mongo lease " + key);
			}
		}
	}

	private boolean tryAcquire(String key, long ttlMs, String token) {
		long now = System.currentTimeMillis();
		try {
			// Takes over only a lease whose expiry has passed, replacing its owner token.
			Document result = this.locks.findOneAndUpdate(
					Filters.and(Filters.eq("_id", key), Filters.lt("expires_at", now)),
					Updates.combine(
							Updates.set("owner", token),
							Updates.set("expires_at", now + ttlMs)));
			if (result != null)
				return true;
			// No expired lease matched, so try a fresh insert; an existing live lease makes it
			// fail on the duplicate _id.
			this.locks.insertOne(new Document("_id", key).append("owner", token).append("expires_at", now + ttlMs));
			return true;
		} catch (MongoWriteException duplicate) {
			return false; // Duplicate key: a live owner holds the lease.
		}
	}

	private void release(String key, String token) {
		// Matching on the owner token prevents deleting a lease that expired and was taken by
		// someone else.
		this.locks.deleteOne(Filters.and(Filters.eq("_id", key), Filters.eq("owner", token)));
	}

	@Override
	public void close() {
	}
}
