// Stand-in for Minecraft's Window: the GLFW window's handle and framebuffer size.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
	private final long handle;
	private final int[] width = new int[1];
	private final int[] height = new int[1];

	class_1041(long handle) {
		this.handle = handle;
		GLFW.glfwGetFramebufferSize(handle, width, height);
	}

	public int method_4480() {
		return width[0];
	}

	public int method_4507() {
		return height[0];
	}

	public long method_4490() {
		return handle;
	}
}
