// Stand-in for Minecraft's Screen.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Its render method draws nothing, unlike Minecraft's Screen, which draws its widgets.
 */
public class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public void method_25393() {
	}

	public boolean method_25421() {
		return true;
	}

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}

	public boolean method_25422() {
		return true;
	}

	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
			method_25419();
			return true;
		}
		return false;
	}
}
