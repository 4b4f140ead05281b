// Stand-in for Minecraft's GameRenderer: names the position-texture shader.
package net.minecraft;

public class class_757 {
	public static String method_34542() {
		return "position_tex";
	}
}
