/*
 * Stores a Duration as a whole count of milliseconds in an integer node and rebuilds it with
 * Duration.ofMillis.
 */
package raltetia.CommandItems.mlib.data.convert.java;

import java.time.Duration;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

public class DurationConverter implements TypeConverter<Duration> {
	@Override
	public Class<Duration> type() {
		return Duration.class;
	}

	@Override
	public Node serialize(Duration value, DataMapper mapper) {
		// The sub-millisecond part is dropped, so 1500 microseconds is stored as 1. toMillis
		// throws ArithmeticException when the duration does not fit a long of milliseconds.
		return Node.of(value.toMillis());
	}

	@Override
	public Duration deserialize(Node node, DataMapper mapper) {
		return Duration.ofMillis(node.asLong());
	}
}
