/*
 * Checks BinaryDocCodec, which encodes a Node tree to bytes, plain or gzip-compressed, and decodes
 * it back. The sample map covers null, a boolean, negative and minimum longs, negative zero,
 * non-ASCII text, raw bytes and a list holding NaN. The round trip must keep both equality and key
 * insertion order. Every corrupted input must be refused with IllegalArgumentException.
 */
package raltetia.CommandItems.mlib.data.ir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class BinaryDocCodecTest {

	static Node sample() {
		// A LinkedHashMap fixes the key order that the decoded map must reproduce.
		LinkedHashMap<String, Node> map = new LinkedHashMap<>();
		map.put("z", Node.ofNull());
		map.put("flag", Node.of(true));
		map.put("neg", Node.of(-300L));
		map.put("max", Node.of(Long.MIN_VALUE));
		map.put("dec", Node.of(-0.0));
		map.put("text", Node.of("héllo"));
		map.put("raw", Node.of(new byte[] { 1, -2, 3 }));
		map.put("list", Node.list(List.of(Node.of(false), Node.of(Double.NaN))));
		return Node.map(map);
	}

	@Test
	void roundTripsPlainAndGzipKeepingKeyOrder() {
		Node node = sample();
		Node plain = BinaryDocCodec.decode(BinaryDocCodec.encode(node));
		assertEquals(node, plain);
		// Key order is checked on its own, by comparing list copies of the two key sets.
		assertEquals(List.copyOf(node.asMap().keySet()), List.copyOf(plain.asMap().keySet()));
		assertEquals(node, BinaryDocCodec.decodeGzip(BinaryDocCodec.encodeGzip(node)));
		// Pins the exact bytes for one small value: the 'MDOC' magic, a version byte of 1, then
		// the encoded value.
		assertArrayEquals(new byte[] { 'M', 'D', 'O', 'C', 1, 0x03, 0x03 }, BinaryDocCodec.encode(Node.of(-2L)));
	}

	@Test
	void rejectsMalformedPayloads() {
		byte[] good = BinaryDocCodec.encode(sample());
		byte[] badMagic = good.clone();
		badMagic[0] = 'X';
		byte[] badVersion = good.clone();
		badVersion[4] = 2;
		byte[] trailing = Arrays.copyOf(good, good.length + 1);
		byte[] truncated = Arrays.copyOf(good, good.length - 1);
		// A valid header followed by a tag byte the decoder does not know.
		byte[] unknownTag = { 'M', 'D', 'O', 'C', 1, 0x09 };
		byte[] hugeLength = { 'M', 'D', 'O', 'C', 1, 0x05, (byte) 0xFF, 0x7F };
		// The extra new byte[3] is too short to hold even the four-byte magic.
		for (byte[] data : List.of(badMagic, badVersion, trailing, truncated, unknownTag, hugeLength, new byte[3]))
			assertThrows(IllegalArgumentException.class, () -> BinaryDocCodec.decode(data));
	}
}
