package raltetia.CommandItems.mlib.data.query;

/** Sort direction for query sort-by. */
public enum Sort { ASC, DESC }
