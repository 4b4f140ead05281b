// Stand-in for Minecraft's BufferBuilder: gathers vertices (x, y, z, u, v); the last draw's stay readable.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Ignores the draw mode and format given to method_1328, which Minecraft builds to.
 */
public class class_287 implements class_4588 {
	private final List<float[]> building = new ArrayList<>();
	private float[] vertex;
	public List<float[]> drawn = List.of();

	public void method_1328(class_293.class_5596 drawMode, class_293 format) {
		building.clear();
	}

	public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
		vertex = new float[] {position.x, position.y, position.z, 0, 0};
		return this;
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		vertex[3] = u;
		vertex[4] = v;
		return this;
	}

	@Override
	public void method_1344() {
		building.add(vertex);
	}

	void end() {
		drawn = List.copyOf(building);
	}
}
