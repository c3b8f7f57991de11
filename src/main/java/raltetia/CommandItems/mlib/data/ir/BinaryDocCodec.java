/*
 * Encodes a Node tree to a compact binary payload and decodes it back, with optional gzip
 * wrapping. A payload is four magic bytes, a version byte and one recursively encoded node, each
 * node being a one-byte tag plus a body. Integers are zigzagged and then written as base-128
 * varints with the low group first. Decimals are the 8 big-endian bytes of their IEEE bits,
 * strings and keys a varint byte length plus UTF-8, and lists and maps a varint count followed by
 * their children. Decoding reads through a Cursor that bounds-checks every read, and it rejects
 * any trailing bytes.
 */
package raltetia.CommandItems.mlib.data.ir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BinaryDocCodec {
	private static final byte[] MAGIC = new byte[] { 'M', 'D', 'O', 'C' };
	/**
	 * decode refuses any payload whose version byte differs from this.
	 */
	private static final byte FORMAT_VERSION = 1;

	/**
	 * Tag values are part of the stored format; changing one makes earlier payloads unreadable.
	 */
	private static final byte TAG_NULL = 0x00;
	private static final byte TAG_FALSE = 0x01;
	private static final byte TAG_TRUE = 0x02;
	private static final byte TAG_INT = 0x03;
	private static final byte TAG_DEC = 0x04;
	private static final byte TAG_STR = 0x05;
	private static final byte TAG_BYTES = 0x06;
	private static final byte TAG_LIST = 0x07;
	private static final byte TAG_MAP = 0x08;

	private BinaryDocCodec() {
	}

	public static byte[] encode(Node node) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(256);
		out.write(MAGIC, 0, MAGIC.length);
		out.write(FORMAT_VERSION);
		writeNode(out, node);
		return out.toByteArray();
	}

	public static Node decode(byte[] data) {
		// Five bytes is the smallest possible header: four magic bytes plus the version.
		if (data.length < 5 || data[0] != MAGIC[0] || data[1] != MAGIC[1] || data[2] != MAGIC[2]
				|| data[3] != MAGIC[3]) {
			throw new IllegalArgumentException("Not an MDOC payload (bad magic)");
		}
		if (data[4] != FORMAT_VERSION) {
			throw new IllegalArgumentException(
					"Unsupported MDOC format version " + data[4] + " (this build reads " + FORMAT_VERSION + ")");
		}
		Cursor cursor = new Cursor(data, 5);
		Node node = readNode(cursor);
		// The root node must use up the whole array, so padded or concatenated payloads are
		// rejected.
		if (cursor.pos != data.length)
			throw new IllegalArgumentException("Trailing bytes after MDOC payload");
		return node;
	}

	private static void writeNode(ByteArrayOutputStream out, Node node) {
		switch (node.getType()) {
			case NULL:
				out.write(TAG_NULL);
				break;
			case BOOL:
				// Booleans have no body; the value is carried by the tag alone.
				out.write(node.asBoolean() ? TAG_TRUE : TAG_FALSE);
				break;
			case INT:
				out.write(TAG_INT);
				// Zigzag keeps small negative numbers short: -1 becomes 1 and takes one varint
				// byte, where its raw two's-complement form would take ten.
				writeVarLong(out, zigzag(node.asLong()));
				break;
			case DEC: {
				out.write(TAG_DEC);
				long bits = Double.doubleToLongBits(node.asDouble());
				// Writes the most significant byte first, shifting by 56, 48 and so on down to 0.
				for (int shift = 56; shift >= 0; shift -= 8)
					out.write((int) (bits >>> shift) & 0xFF);
				break;
			}
			case STR: {
				out.write(TAG_STR);
				byte[] bytes = node.asString().getBytes(StandardCharsets.UTF_8);
				// The prefix counts UTF-8 bytes, not characters, so "é" has length 2.
				writeVarLong(out, bytes.length);
				out.write(bytes, 0, bytes.length);
				break;
			}
			case BYTES: {
				out.write(TAG_BYTES);
				byte[] bytes = node.asBytes();
				writeVarLong(out, bytes.length);
				out.write(bytes, 0, bytes.length);
				break;
			}
			case LIST: {
				out.write(TAG_LIST);
				List<Node> list = node.asList();
				writeVarLong(out, list.size());
				for (Node child : list)
					writeNode(out, child);
				break;
			}
			case MAP: {
				out.write(TAG_MAP);
				Map<String, Node> map = node.asMap();
				writeVarLong(out, map.size());
				// Entries are written in the map's iteration order and read back into a
				// LinkedHashMap, so an ordered map keeps its order across a round trip.
				for (Map.Entry<String, Node> e : map.entrySet()) {
					byte[] key = e.getKey().getBytes(StandardCharsets.UTF_8);
					writeVarLong(out, key.length);
					out.write(key, 0, key.length);
					writeNode(out, e.getValue());
				}
				break;
			}
			default:
				throw new IllegalStateException("Unhandled node type " + node.getType());
		}
	}

	private static Node readNode(Cursor c) {
		int tag = c.readByte();
		switch (tag) {
			case TAG_NULL:
				return Node.ofNull();
			case TAG_FALSE:
				return Node.of(false);
			case TAG_TRUE:
				return Node.of(true);
			case TAG_INT:
				return Node.of(unzigzag(readVarLong(c)));
			case TAG_DEC: {
				long bits = 0;
				for (int i = 0; i < 8; i++)
					bits = (bits << 8) | (c.readByte() & 0xFFL);
				return Node.of(Double.longBitsToDouble(bits));
			}
			case TAG_STR: {
				int len = checkedLength(readVarLong(c), c);
				return Node.of(new String(c.readBytes(len), StandardCharsets.UTF_8));
			}
			case TAG_BYTES: {
				int len = checkedLength(readVarLong(c), c);
				return Node.of(c.readBytes(len));
			}
			case TAG_LIST: {
				int count = checkedLength(readVarLong(c), c);
				// Initial capacity is capped at 4096, so a large declared count cannot force a big
				// allocation before its elements are actually read.
				List<Node> list = new ArrayList<>(Math.min(count, 4096));
				for (int i = 0; i < count; i++)
					list.add(readNode(c));
				return Node.list(list);
			}
			case TAG_MAP: {
				int count = checkedLength(readVarLong(c), c);
				LinkedHashMap<String, Node> map = new LinkedHashMap<>();
				// A repeated key overwrites the earlier value, so the map can end up with fewer
				// entries than count.
				for (int i = 0; i < count; i++) {
					int keyLen = checkedLength(readVarLong(c), c);
					String key = new String(c.readBytes(keyLen), StandardCharsets.UTF_8);
					map.put(key, readNode(c));
				}
				return Node.map(map);
			}
			default:
				throw new IllegalArgumentException("Unknown MDOC tag " + tag + " at offset " + (c.pos - 1));
		}
	}

	private static int checkedLength(long len, Cursor c) {
		// No declared length may exceed the whole input, which rejects negative or absurd sizes
		// before any allocation; readBytes then enforces the exact remaining bounds.
		if (len < 0 || len > c.data.length)
			throw new IllegalArgumentException("Corrupt MDOC length " + len);
		return (int) len;
	}

	private static void writeVarLong(ByteArrayOutputStream out, long value) {
		// Emits seven bits per byte with the low group first, setting the high bit on every byte
		// but the last. For example, 300 is written as 0xAC 0x02. The logical shift means negative
		// values always take ten bytes.
		while ((value & ~0x7FL) != 0) {
			out.write((int) ((value & 0x7FL) | 0x80L));
			value >>>= 7;
		}
		out.write((int) value);
	}

	private static long readVarLong(Cursor c) {
		long result = 0;
		int shift = 0;
		while (true) {
			int b = c.readByte();
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return result;
			shift += 7;
			// A 64-bit value fits in ten groups, with shifts 0 through 63. A continuation bit on
			// the tenth byte pushes the shift to 70 and is treated as corrupt.
			if (shift > 63)
				throw new IllegalArgumentException("Corrupt MDOC varint");
		}
	}

	private static long zigzag(long v) {
		// Interleaves signs, giving 0→0, -1→1, 1→2 and -2→3; v >> 63 is all ones for negatives and
		// zero otherwise.
		return (v << 1) ^ (v >> 63);
	}

	private static long unzigzag(long v) {
		// Inverse of zigzag; for example, 3 gives 1 ^ -1 = -2.
		return (v >>> 1) ^ -(v & 1);
	}

	/**
	 * Read position over the payload; each read advances pos and throws IllegalArgumentException
	 * instead of running past the end.
	 */
	private static final class Cursor {
		final byte[] data;
		int pos;

		Cursor(byte[] data, int pos) {
			this.data = data;
			this.pos = pos;
		}

		int readByte() {
			if (pos >= data.length)
				throw new IllegalArgumentException("Truncated MDOC payload");
			return data[pos++] & 0xFF;
		}

		byte[] readBytes(int len) {
			if (pos + len > data.length)
				throw new IllegalArgumentException("Truncated MDOC payload");
			byte[] result = new byte[len];
			System.arraycopy(data, pos, result, 0, len);
			pos += len;
			return result;
		}
	}

	public static byte[] encodeGzip(Node node) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bos);
			gz.write(encode(node));
			// close finishes deflation and writes the gzip trailer, so the bytes must be taken
			// only after it.
			gz.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Node decodeGzip(byte[] data) {
		// Inflates the whole payload into memory, then applies the usual decode checks to the
		// result.
		try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int read;
			while ((read = gz.read(buf)) != -1)
				bos.write(buf, 0, read);
			return decode(bos.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
