/*
 * Checks MigrationChain, which upgrades a stored Node from one schema version to a target by
 * applying registered Document edits in version order. Steps are registered through
 * MigrationRegistry. The chain refuses data newer than the target, a gap in the steps, and a
 * second step for the same version.
 */
package raltetia.CommandItems.mlib.data.migrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.ir.Document;
import raltetia.CommandItems.mlib.data.ir.Node;

class MigrationChainTest {

	@Test
	void appliesStepsInOrder() {
		MigrationRegistry registry = new MigrationRegistry();
		// Steps are added out of order, yet migrating from 1 to 3 must run step 1 and then step 2.
		// The name "v" is renamed to log and becomes "v1", then "v12".
		registry.chain(String.class)
				.add(2, doc -> doc.set("log", Node.of(doc.get("log").asString() + "2")))
				.add(1, doc -> doc.rename("name", "log").transform("log", n -> Node.of(n.asString() + "1")));
		// Asking for the same class returns the chain filled above.
		MigrationChain chain = registry.chain(String.class);
		Node stored = Document.empty().set("name", Node.of("v")).toNode();
		assertEquals("v12", Document.of(chain.migrate(stored, 1, 3, "test")).get("log").asString());
		// When the stored and target versions match, the same node comes back unchanged.
		assertSame(stored, chain.migrate(stored, 3, 3, "test"));
	}

	@Test
	void refusesNewerDataMissingAndDuplicateSteps() {
		MigrationChain chain = new MigrationChain().add(1, doc -> doc);
		Node stored = Document.empty().toNode();
		// Data at version 4 is newer than target 3. Going from 1 to 3 needs a step 2, which is
		// missing. validate from 0 needs a step 0, while 1 to 2 needs only step 1.
		assertThrows(MappingException.class, () -> chain.migrate(stored, 4, 3, "test"));
		assertThrows(MappingException.class, () -> chain.migrate(stored, 1, 3, "test"));
		assertThrows(MappingException.class, () -> chain.validate(0, 2, "test"));
		chain.validate(1, 2, "test");
		assertThrows(IllegalStateException.class, () -> chain.add(1, doc -> doc));
	}
}
