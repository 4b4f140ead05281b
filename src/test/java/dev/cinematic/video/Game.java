package dev.cinematic.video;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** The game stand-in, started once for all tests as the launcher starts it, with what it prints. */
final class Game {
	static final File RUN = new File("target/run");
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
	static final class_310 CLIENT;

	static {
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				console.write(b, off, len);
				synchronized (PRINTED) {
					PRINTED.write(b, off, len);
				}
			}
		}, true, StandardCharsets.UTF_8));
		try {
			Main.start(RUN, "Steve", "Alex");
			CLIENT = class_310.method_1551();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** What was printed since the last call. */
	static String printed() {
		synchronized (PRINTED) {
			String text = PRINTED.toString(StandardCharsets.UTF_8);
			PRINTED.reset();
			return text;
		}
	}

	/** Steve's chat line, and what it printed. */
	static String chat(String line) {
		printed();
		Main.chat(line);
		return printed();
	}

	/** Runs the client loop until the condition holds or the seconds pass; whether it held. */
	static boolean tickUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (long end = System.nanoTime() + seconds * 1_000_000_000L; !condition.getAsBoolean(); ) {
			if (System.nanoTime() > end) {
				return false;
			}
			CLIENT.runTick();
		}
		return true;
	}
}
