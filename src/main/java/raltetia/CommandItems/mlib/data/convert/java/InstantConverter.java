/*
 * Stores an Instant as milliseconds since the epoch in an integer node and rebuilds it with
 * Instant.ofEpochMilli.
 */
package raltetia.CommandItems.mlib.data.convert.java;

import java.time.Instant;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

public class InstantConverter implements TypeConverter<Instant> {
	@Override
	public Class<Instant> type() {
		return Instant.class;
	}

	@Override
	public Node serialize(Instant value, DataMapper mapper) {
		// Nanoseconds below a millisecond are lost. toEpochMilli throws ArithmeticException for
		// instants too far from the epoch to fit a long.
		return Node.of(value.toEpochMilli());
	}

	@Override
	public Instant deserialize(Node node, DataMapper mapper) {
		return Instant.ofEpochMilli(node.asLong());
	}
}
