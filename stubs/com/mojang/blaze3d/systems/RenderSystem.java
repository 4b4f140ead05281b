// Stand-in for Minecraft's RenderSystem: keeps the render state; only texParameter reaches OpenGL.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import org.lwjgl.opengl.GL11;

public final class RenderSystem {
	public static boolean blend;
	public static Object shader;
	public static final int[] shaderTextures = new int[12];
	public static final float[] shaderColor = {1, 1, 1, 1};

	/**
	 * Only a flag here; Minecraft's enables OpenGL blending.
	 */
	public static void enableBlend() {
		blend = true;
	}

	public static void disableBlend() {
		blend = false;
	}

	/**
	 * Empty; Minecraft's sets the standard alpha blend function.
	 */
	public static void defaultBlendFunc() {
	}

	public static void setShader(Supplier<?> supplier) {
		shader = supplier.get();
	}

	public static void setShaderTexture(int unit, int texture) {
		shaderTextures[unit] = texture;
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	public static void texParameter(int target, int name, int value) {
		GL11.glTexParameteri(target, name, value);
	}
}
