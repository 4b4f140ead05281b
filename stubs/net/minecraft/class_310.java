// Stand-in for Minecraft's client (MinecraftClient): a real GLFW window whose GL context is current on the
// thread that creates it, the screen, the queued tasks and one pass of the game loop.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class class_310 implements Executor {
	private static class_310 instance;
	public final File field_1697;
	public class_437 field_1755;
	private final class_1041 window;
	private final Thread thread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public class_310(File runDirectory) {
		field_1697 = runDirectory;
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("GLFW could not start: is there a display?");
		}
		long handle = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
		GLFW.glfwMakeContextCurrent(handle);
		GL.createCapabilities();
		// A key pressed on the window goes to the current screen, as in the game.
		GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> {
			if (action == GLFW.GLFW_PRESS && field_1755 != null) {
				field_1755.method_25404(key, scancode, mods);
			}
		});
		window = new class_1041(handle);
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public boolean method_18854() {
		return Thread.currentThread() == thread;
	}

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void method_1507(class_437 screen) {
		if (screen != null) {
			screen.field_22789 = window.method_4480();
			screen.field_22790 = window.method_4507();
		}
		if (screen != field_1755) {
			System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		}
		field_1755 = screen;
	}

	/** One pass of the loop, about a twentieth of a second: events, tasks, end of tick, the screen, the frame. */
	public void runTick() throws InterruptedException {
		GLFW.glfwPollEvents();
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		class_437 screen = field_1755;
		if (screen != null) {
			screen.method_25393();
			screen.method_25394(new class_332(), 0, 0, 0);
		}
		GLFW.glfwSwapBuffers(window.method_4490());
		Thread.sleep(50);
	}
}
