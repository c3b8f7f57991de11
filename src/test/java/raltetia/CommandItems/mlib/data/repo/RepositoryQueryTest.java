/*
 * Checks Repository queries over Profile records saved through a DataMapper. Fields are addressed
 * by a kebab-case form of their Java name, or by the name given with @Named. Queries chain where,
 * and, sortBy, skip and limit before find or count, and both of those return futures that the
 * tests join. Enum, Instant and string values are compared after conversion, and null names sort
 * last in both directions. Unknown names, Duration and Map fields, and non-scalar query values
 * throw IllegalArgumentException.
 */
package raltetia.CommandItems.mlib.data.repo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.meta.Named;
import raltetia.CommandItems.mlib.data.query.Sort;

class RepositoryQueryTest {

	enum Rank { GUEST, ADMIN }

	/**
	 * The no-argument constructor is there for the mapper. The other one sets joined to totalWarps
	 * seconds after the epoch, so joined orders the same way as totalWarps.
	 */
	static class Profile {
		String name;
		int totalWarps;
		boolean warpsVisible;
		Rank rank;
		UUID owner;
		Instant joined;
		Duration played;
		Map<String, String> notes;
		/**
		 * Stored and queried as warp_count, not under the kebab-case form of the field name.
		 */
		@Named("warp_count")
		int warpCount;

		Profile() {
		}

		Profile(String name, int totalWarps, boolean warpsVisible, Rank rank) {
			this.name = name;
			this.totalWarps = totalWarps;
			this.warpsVisible = warpsVisible;
			this.rank = rank;
			this.joined = Instant.ofEpochMilli(1000L * totalWarps);
		}
	}

	/**
	 * Five records: e has a null name, and d is the only one with warps hidden.
	 */
	private static Repository<Profile, String> repository() {
		Repository<Profile, String> repository = new Repository<>(Profile.class, new DataMapper());
		repository.save("a", new Profile("ann", 7, true, Rank.ADMIN));
		repository.save("b", new Profile("bob", 9, true, Rank.GUEST));
		repository.save("c", new Profile("cid", 2, true, Rank.GUEST));
		repository.save("d", new Profile("dan", 12, false, Rank.GUEST));
		repository.save("e", new Profile(null, 20, true, Rank.GUEST));
		return repository;
	}

	private static List<String> names(List<Profile> profiles) {
		return profiles.stream().map(p -> p.name).collect(Collectors.toList());
	}

	@Test
	void findsAndCountsThroughTypedQueries() {
		Repository<Profile, String> repository = repository();
		List<Profile> found = repository.query().where("warps-visible").eq(true).and("total-warps").gt(5)
				.sortBy("name", Sort.ASC).limit(20).find().join();
		assertEquals(java.util.Arrays.asList("ann", "bob", null), names(found));
		assertEquals(Rank.ADMIN, found.get(0).rank);
		assertEquals(Instant.ofEpochMilli(7000), found.get(0).joined);
		// GUEST records that joined before 15 s are b at 9 s, c at 2 s and d at 12 s. e at 20 s is
		// excluded, giving 3.
		assertEquals(3L, repository.query().where("rank").eq(Rank.GUEST).and("joined").lt(Instant.ofEpochMilli(15000))
				.count().join());
		// "zed" matches nothing, so only ann and cid count.
		assertEquals(2L, repository.query().where("name").in(List.of("ann", "cid", "zed")).count().join());
	}

	@Test
	void sortsDescendingThenSkipsAndLimits() {
		Repository<Profile, String> repository = repository();
		// Descending by name puts dan first, and the null name is not among the first three.
		assertEquals(List.of("dan", "cid", "bob"),
				names(repository.query().sortBy("name", Sort.DESC).limit(3).find().join()));
		// By warps descending the order is e 20, d 12, b 9, a 7, c 2. Skipping two and taking two
		// leaves bob and ann.
		assertEquals(List.of("bob", "ann"),
				names(repository.query().sortBy("total-warps", Sort.DESC).skip(2).limit(2).find().join()));
		assertEquals(5, repository.query().find().join().size());
	}

	@Test
	void refusesUnknownAndNonQueryableFieldsAndStructuredValues() {
		Repository<Profile, String> repository = repository();
		// The raw Java name is refused; only its kebab-case form is known.
		assertThrows(IllegalArgumentException.class, () -> repository.query().where("totalWarps"));
		assertThrows(IllegalArgumentException.class, () -> repository.query().where("played"));
		assertThrows(IllegalArgumentException.class, () -> repository.query().sortBy("notes", Sort.ASC));
		// A whole Profile, or a list, is not a scalar and is refused at eq.
		assertThrows(IllegalArgumentException.class, () -> repository.query().where("name").eq(new Profile()));
		IllegalArgumentException list = assertThrows(IllegalArgumentException.class,
				() -> repository.query().where("name").eq(List.of("x")));
		assertTrue(list.getMessage().startsWith("Query values must be scalar - got LIST"));
	}

	@Test
	void storesAndQueriesNamedFieldsUnderTheirGivenName() {
		Profile profile = new Profile("fay", 3, true, Rank.GUEST);
		profile.warpCount = 4;
		assertEquals(Node.of(4), new DataMapper().toNode(profile, Profile.class).asMap().get("warp_count"));
		Repository<Profile, String> repository = repository();
		repository.save("f", profile);
		assertEquals(List.of("fay"), names(repository.query().where("warp_count").eq(4).find().join()));
		// Once @Named gives a name, the kebab-case form of the field name is not accepted.
		assertThrows(IllegalArgumentException.class, () -> repository.query().where("warp-count"));
	}
}
