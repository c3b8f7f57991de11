package raltetia.CommandItems.mlib.data.migrate;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;

import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.ir.Document;
import raltetia.CommandItems.mlib.data.ir.Node;

/**
 * A contiguous chain of {@code step(Document): Document} upgrades, one per
 * version transition, applied in order at load time.
 */
public class MigrationChain {

	/**
	 * Keyed by the version a step upgrades from; a TreeMap keeps steps in version order.
	 */
	private final TreeMap<Integer, UnaryOperator<Document>> steps = new TreeMap<>();

	public synchronized MigrationChain add(int fromVersion, UnaryOperator<Document> step) {
		// A second step for the same version is rejected rather than silently replacing the first.
		if (this.steps.putIfAbsent(fromVersion, step) != null)
			throw new IllegalStateException("Duplicate migration step for version " + fromVersion);
		return this;
	}

	/** Throws {@link MappingException} when any step up to the target version is missing. */
	public synchronized void validate(int storedVersion, int targetVersion, String subject) {
		// Checks every transition, e.g. stored 2 and target 5 need steps 2, 3 and 4; an equal or
		// lower stored version checks nothing.
		for (int v = storedVersion; v < targetVersion; v++)
			if (!this.steps.containsKey(v))
				throw new MappingException("No migration step " + v + " -> " + (v + 1) + " for " + subject
						+ " (stored data at version " + storedVersion + ", class at " + targetVersion + ")");
	}

	/**
	 * Applies all steps {@code storedVersion -> targetVersion}. Data written by a
	 * NEWER build than this class must never be silently mis-loaded, so
	 * {@code storedVersion > targetVersion} fails loudly instead of dropping fields.
	 */
	public Node migrate(Node docNode, int storedVersion, int targetVersion, String subject) {
		if (storedVersion == targetVersion)
			return docNode;
		if (storedVersion > targetVersion)
			throw new MappingException(subject + " was written at schema version " + storedVersion
					+ " but this plugin build only understands " + targetVersion
					+ " - refusing to load (update the plugin; the data is untouched)");

		Map<Integer, UnaryOperator<Document>> snapshot;
		// Copy under the lock so steps can run unlocked while add() may still be called
		// concurrently.
		synchronized (this) {
			snapshot = new TreeMap<>(this.steps);
		}
		Document doc = Document.of(docNode);
		// Each step receives the previous step's output, so steps must run in ascending order.
		for (int v = storedVersion; v < targetVersion; v++) {
			UnaryOperator<Document> step = snapshot.get(v);
			if (step == null)
				throw new MappingException(
						"No migration step " + v + " -> " + (v + 1) + " for " + subject);
			doc = step.apply(doc);
		}
		return doc.toNode();
	}

	public synchronized boolean isEmpty() {
		return this.steps.isEmpty();
	}
}
