/*
 * Each save maps the entity to a Node at once, so later changes to the object are not seen, and
 * each query maps matching rows back to fresh entities. Queries copy the rows under the map's
 * lock, filter the copy with the spec, then sort, skip and limit it. Both futures are already
 * complete, so the work runs on the caller's thread.
 */
package raltetia.CommandItems.mlib.data.repo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.meta.EntityMetamodel;
import raltetia.CommandItems.mlib.data.query.QuerySpec;

/**
 * The rows of one entity type, kept in memory as their mapped nodes and queried through
 * {@link QueryBuilder}.
 */
public class Repository<T, ID> {

	private final Class<T> type;
	private final DataMapper mapper;
	private final EntityMetamodel<T> metamodel;
	/**
	 * Insertion order is the order of unsorted results; saving under an existing id replaces its
	 * node without moving it.
	 */
	private final Map<ID, Node> rows = Collections.synchronizedMap(new LinkedHashMap<>());

	public Repository(Class<T> type, DataMapper mapper) {
		this.type = type;
		this.mapper = mapper;
		this.metamodel = mapper.metamodel(type);
	}

	public QueryBuilder<T> query() {
		return new QueryBuilder<>(this, this.metamodel, this.mapper);
	}

	public void save(ID id, T entity) {
		this.rows.put(id, this.mapper.toNode(entity, this.type));
	}

	public CompletableFuture<List<T>> executeQuery(QuerySpec spec) {
		Stream<Node> matching = matching(spec).stream();
		if (spec.getSortField() != null) {
			// Nulls and missing values sort last in either direction.
			Comparator<Node> order = (a, b) -> {
				Integer cmp = QuerySpec.compareOrder(a, b);
				// compareOrder returns null for values it cannot order; those count as equal, and
				// the stable sort leaves them in insertion order.
				return cmp == null ? 0 : spec.isAscending() ? cmp : -cmp;
			};
			matching = matching.sorted(Comparator.comparing((Node row) -> row.asMap().get(spec.getSortField()),
					Comparator.comparing((Node value) -> value == null || value.isNull()).thenComparing(order)));
		}
		matching = matching.skip(spec.getSkip());
		// A negative limit means no limit.
		if (spec.getLimit() >= 0)
			matching = matching.limit(spec.getLimit());
		return CompletableFuture.completedFuture(
				matching.map(row -> this.mapper.fromNode(row, this.type)).collect(Collectors.toList()));
	}

	public CompletableFuture<Long> executeCount(QuerySpec spec) {
		return CompletableFuture.completedFuture((long) matching(spec).size());
	}

	private List<Node> matching(QuerySpec spec) {
		List<Node> snapshot;
		synchronized (this.rows) {
			// Copied under the lock because iterating a synchronized map's view requires holding
			// it.
			snapshot = new ArrayList<>(this.rows.values());
		}
		snapshot.removeIf(row -> !spec.matches(row));
		return snapshot;
	}
}
