// Stand-in for Minecraft's InputUtil: whether a key is held on the window.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
	public static boolean method_15987(long handle, int key) {
		return GLFW.glfwGetKey(handle, key) == GLFW.GLFW_PRESS;
	}
}
