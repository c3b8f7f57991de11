/*
 * Builds one QuerySpec step by step. Field names are checked against the entity metamodel before
 * use. FieldClause converts each value through the mapper into a scalar Node and appends a
 * Condition to the shared spec. find and count pass that spec, as it stands at the time of the
 * call, to the repository.
 */
package raltetia.CommandItems.mlib.data.repo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.meta.EntityMetamodel;
import raltetia.CommandItems.mlib.data.meta.FieldModel;
import raltetia.CommandItems.mlib.data.query.QuerySpec;
import raltetia.CommandItems.mlib.data.query.Sort;

/**
 * Fluent typed query builder. Field names are the STORAGE names (kebab-case /
 * {@code @Named}); values are converted through the mapper so they match the
 * stored representation. Only scalar values on queryable fields are accepted.
 *
 * <p>Example:
 * <pre>
 *   repository.query()
 *       .where("warps-visible").eq(true)
 *       .and("total-warps").gt(5)
 *       .sortBy("name", Sort.ASC)
 *       .limit(20)
 *       .find();
 * </pre>
 */
public class QueryBuilder<T> {

	private final Repository<T, ?> repository;
	private final EntityMetamodel<T> metamodel;
	private final DataMapper mapper;
	/**
	 * Mutable and shared by every chained call; calls made after find or count keep changing this
	 * same instance.
	 */
	private final QuerySpec spec = new QuerySpec();

	QueryBuilder(Repository<T, ?> repository, EntityMetamodel<T> metamodel, DataMapper mapper) {
		this.repository = repository;
		this.metamodel = metamodel;
		this.mapper = mapper;
	}

	/** Starts a condition on a scalar field. */
	public FieldClause where(String field) {
		return new FieldClause(validated(field));
	}

	/**
	 * Same as where, since QuerySpec.matches requires every condition to hold.
	 */
	public FieldClause and(String field) {
		return where(field);
	}

	public QueryBuilder<T> sortBy(String field, Sort direction) {
		this.spec.setSortField(validated(field));
		// Any direction other than ASC, null included, sets descending order.
		this.spec.setAscending(direction == Sort.ASC);
		return this;
	}

	/**
	 * Not range-checked here; the value goes into the spec as given.
	 */
	public QueryBuilder<T> limit(int limit) {
		this.spec.setLimit(limit);
		return this;
	}

	public QueryBuilder<T> skip(int skip) {
		this.spec.setSkip(skip);
		return this;
	}

	/** Runs the query through the repository. */
	public CompletableFuture<List<T>> find() {
		return this.repository.executeQuery(this.spec);
	}

	public CompletableFuture<Long> count() {
		return this.repository.executeCount(this.spec);
	}

	private String validated(String field) {
		// Only storage names resolve; the field name itself is returned unchanged once it passes
		// both checks.
		FieldModel model = this.metamodel.fieldByStorageName(field);
		if (model == null)
			throw new IllegalArgumentException("Unknown field \"" + field + "\" on "
					+ this.metamodel.getType().getSimpleName() + " - use storage names (kebab-case / @Named)");
		if (!model.isQueryable())
			throw new IllegalArgumentException("Field \"" + field + "\" is not queryable - only scalar types "
					+ "(String, numbers, boolean, enum, UUID, Instant) support queries");
		return field;
	}

	public class FieldClause {

		private final String field;

		private FieldClause(String field) {
			this.field = field;
		}

		public QueryBuilder<T> eq(Object value) {
			return add(QuerySpec.Op.EQ, value);
		}

		public QueryBuilder<T> ne(Object value) {
			return add(QuerySpec.Op.NE, value);
		}

		public QueryBuilder<T> gt(Object value) {
			return add(QuerySpec.Op.GT, value);
		}

		public QueryBuilder<T> gte(Object value) {
			return add(QuerySpec.Op.GTE, value);
		}

		public QueryBuilder<T> lt(Object value) {
			return add(QuerySpec.Op.LT, value);
		}

		public QueryBuilder<T> lte(Object value) {
			return add(QuerySpec.Op.LTE, value);
		}

		public QueryBuilder<T> in(Collection<?> values) {
			// Each element is converted and checked one by one. An empty collection gives an empty
			// list, which QuerySpec's IN never matches.
			List<Node> options = new ArrayList<>(values.size());
			for (Object value : values)
				options.add(scalar(value));
			QueryBuilder.this.spec.add(new QuerySpec.Condition(this.field, QuerySpec.Op.IN,
					Node.list(options)));
			return QueryBuilder.this;
		}

		private QueryBuilder<T> add(QuerySpec.Op op, Object value) {
			// Conditions accumulate in call order; none replaces an earlier one on the same field.
			QueryBuilder.this.spec.add(new QuerySpec.Condition(this.field, op, scalar(value)));
			return QueryBuilder.this;
		}

		private Node scalar(Object value) {
			// A null value has no runtime class, so Object.class is passed as the target type.
			Node node = QueryBuilder.this.mapper.toNode(value,
					value == null ? Object.class : value.getClass());
			// Only NULL, BOOL, INT, DEC and STR nodes are accepted; any other node type makes this
			// throw.
			switch (node.getType()) {
				case NULL:
				case BOOL:
				case INT:
				case DEC:
				case STR:
					return node;
				default:
					throw new IllegalArgumentException("Query values must be scalar - got " + node.getType()
							+ " for field \"" + this.field + "\"");
			}
		}
	}
}
