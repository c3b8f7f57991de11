package raltetia.CommandItems.mlib.data.repo;

import lombok.Getter;

/**
 * WHAT the {@link Repository} keeps in memory.
 *
 * <ul>
 *   <li>{@link #cacheAll()} - the whole collection lives in memory.</li>
 *   <li>{@link #playerBound()} - only online players' rows stay resident.</li>
 *   <li>{@link #none()} - nothing is kept in memory.</li>
 * </ul>
 */
@Getter
public class CachePolicy {

	public enum Mode { ALL, PLAYER_BOUND, NONE }

	private final Mode mode;
	/** Grace window before a leaving player's row is released from memory. */
	private final long quitGraceMillis;

	private CachePolicy(Mode mode, long quitGraceMillis) {
		this.mode = mode;
		this.quitGraceMillis = quitGraceMillis;
	}

	/** Keeps the whole collection in memory. */
	public static CachePolicy cacheAll() {
		// Grace window only matters for player-bound mode, so other modes use 0.
		return new CachePolicy(Mode.ALL, 0);
	}

	/** Online-player collections: only resident players' rows stay in memory. */
	public static CachePolicy playerBound() {
		// Default grace of 30,000 ms keeps a row resident 30 seconds after the player leaves.
		return new CachePolicy(Mode.PLAYER_BOUND, 30_000L);
	}

	/** Player-bound with a custom quit grace window. */
	public static CachePolicy playerBound(long quitGraceMillis) {
		return new CachePolicy(Mode.PLAYER_BOUND, quitGraceMillis);
	}

	/** Keeps nothing in memory. */
	public static CachePolicy none() {
		return new CachePolicy(Mode.NONE, 0);
	}
}
