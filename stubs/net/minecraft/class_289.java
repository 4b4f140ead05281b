// Stand-in for Minecraft's Tessellator: one buffer; draw() keeps its vertices and draws nothing.
package net.minecraft;

public class class_289 {
	private static final class_289 INSTANCE = new class_289();
	private final class_287 buffer = new class_287();

	public static class_289 method_1348() {
		return INSTANCE;
	}

	public class_287 method_1349() {
		return buffer;
	}

	public void method_1350() {
		buffer.end();
	}
}
