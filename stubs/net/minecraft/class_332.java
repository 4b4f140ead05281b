// Stand-in for Minecraft's DrawContext: keeps the fills it is asked for; the renderer is not rebuilt.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<int[]> fills = new ArrayList<>();
	private final class_4587 matrices = new class_4587();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		fills.add(new int[] {x1, y1, x2, y2, color});
	}

	public class_4587 method_51448() {
		return matrices;
	}
}
