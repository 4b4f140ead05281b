// Stand-in for Minecraft's VertexConsumer.
package net.minecraft;

public interface class_4588 {
	class_4588 method_22913(float u, float v);

	void method_1344();
}
