// Stand-in for Minecraft's PacketByteBuf: written in order, read back in the same order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
	private ByteBuffer bytes = ByteBuffer.allocate(64);
	private int readerIndex;

	public class_2540 writeInt(int value) {
		ensure(4).putInt(value);
		return this;
	}

	public int readInt() {
		readerIndex += 4;
		return bytes.getInt(readerIndex - 4);
	}

	public class_2540 method_10814(String string) {
		byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
		// A four-byte length; Minecraft writes a VarInt length and caps string size.
		writeInt(utf8.length);
		ensure(utf8.length).put(utf8);
		return this;
	}

	public String method_19772() {
		int length = readInt();
		readerIndex += length;
		return new String(bytes.array(), readerIndex - length, length, StandardCharsets.UTF_8);
	}

	private ByteBuffer ensure(int length) {
		if (bytes.remaining() < length) {
			bytes = ByteBuffer.allocate(2 * (bytes.position() + length)).put(bytes.flip());
		}
		return bytes;
	}
}
