package raltetia.CommandItems.mlib.data.migrate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the step chain for each registered entity class. */
public class MigrationRegistry {

	private final Map<Class<?>, MigrationChain> chains = new ConcurrentHashMap<>();

	public MigrationChain chain(Class<?> type) {
		// One chain per class; computeIfAbsent on a concurrent map ensures concurrent callers
		// share the same chain.
		return this.chains.computeIfAbsent(type, t -> new MigrationChain());
	}
}
