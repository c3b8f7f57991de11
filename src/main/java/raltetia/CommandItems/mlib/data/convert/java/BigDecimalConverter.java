/*
 * Converts a BigDecimal to a string node and back, using the plain decimal form, never scientific
 * notation.
 */
package raltetia.CommandItems.mlib.data.convert.java;

import java.math.BigDecimal;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

public class BigDecimalConverter implements TypeConverter<BigDecimal> {
	@Override
	public Class<BigDecimal> type() {
		return BigDecimal.class;
	}

	@Override
	public Node serialize(BigDecimal value, DataMapper mapper) {
		// toPlainString writes a negative-scale value such as 1E+3 as "1000", which reads back
		// with scale 0: equal in value but not in scale.
		return Node.of(value.toPlainString());
	}

	@Override
	public BigDecimal deserialize(Node node, DataMapper mapper) {
		// The BigDecimal constructor throws NumberFormatException when the stored string is not a
		// valid decimal.
		return new BigDecimal(node.asString());
	}
}
