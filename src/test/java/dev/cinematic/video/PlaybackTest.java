/*
 * Plays a real clip through the command, the client loop and the video screen, and checks when the
 * screen and the current player appear and go. A bundled clip is copied into the run folder's
 * video directory once. play() sends /playvideo to Steve himself and ticks until a new current
 * player and a VideoScreen are there. Cases cover local, HTTP and refused paths, replacing,
 * stopping, disconnecting, letterboxed drawing and keys sent through xdotool.
 */
package dev.cinematic.video;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dev.cinematic.video.client.CustomVideoPlayer;
import dev.cinematic.video.client.VideoScreen;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_289;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlaybackTest {
	@BeforeAll
	static void copyClip() throws Exception {
		// Touching Game starts the game, and this call drops its startup output from the buffer.
		Game.printed();
		try (InputStream clip = PlaybackTest.class.getResourceAsStream("/clip.mp4")) {
			// REPLACE_EXISTING lets a copy left in target/run by an earlier run be overwritten
			// instead of failing.
			Files.copy(clip, new File(Game.RUN, "video/clip.mp4").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Plays through the command and the client loop; the player once the video screen is open. */
	static CustomVideoPlayer play(String duration, String url) throws InterruptedException {
		CustomVideoPlayer previous = CinematicVideo.INSTANCE.getCurrentPlayer();
		Game.chat("/playvideo @s " + duration + " " + url);
		assertTrue(Game.tickUntil(() -> Game.CLIENT.field_1755 instanceof VideoScreen
				&& CinematicVideo.INSTANCE.getCurrentPlayer() != null && CinematicVideo.INSTANCE.getCurrentPlayer() != previous, 15));
		return CinematicVideo.INSTANCE.getCurrentPlayer();
	}

	static boolean closed() {
		return Game.CLIENT.field_1755 == null && CinematicVideo.INSTANCE.getCurrentPlayer() == null;
	}

	@Test
	void localFilePlaysUntilTheGivenDuration() throws InterruptedException {
		Game.chat("/playvideo @s 0-02 clip.mp4");
		long start = System.nanoTime();
		Game.CLIENT.runTick();
		// The tick right after the command must return within a second, so opening the video
		// cannot hold up the client loop.
		assertTrue(System.nanoTime() - start < 1_000_000_000L, "the game waited for the video");
		assertTrue(Game.tickUntil(() -> Game.CLIENT.field_1755 instanceof VideoScreen, 15));
		CustomVideoPlayer player = CinematicVideo.INSTANCE.getCurrentPlayer();
		assertTrue(player.preRender() > 0);
		assertTrue(Game.tickUntil(PlaybackTest::closed, 10));
		assertFalse(player.isSafeUse());
		String out = Game.printed();
		// 0-02 shows up as the detected 2000 ms, and progress lines print the current time.
		assertTrue(out.contains("Duración del video detectada: 2000ms") && out.contains("Tiempo actual: "), out);
	}

	@Test
	void httpUrlPlays() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] clip = Files.readAllBytes(new File(Game.RUN, "video/clip.mp4").toPath());
		server.createContext("/clip.mp4", exchange -> {
			exchange.sendResponseHeaders(200, clip.length);
			exchange.getResponseBody().write(clip);
			exchange.close();
		});
		server.start();
		try {
			CustomVideoPlayer player = play("0-02", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");
			assertTrue(Game.tickUntil(PlaybackTest::closed, 10));
			assertFalse(player.isSafeUse());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void pathOutsideTheVideoFolderOrMissingFileStartsNothing() throws InterruptedException {
		Game.chat("/playvideo @s 0-02 ../clip.mp4");
		Game.chat("/playvideo @s 0-02 falta.mp4");
		// One tick handles both queued packets: the ../ path is refused as outside the video
		// folder, falta.mp4 is not found, and nothing opens.
		Game.CLIENT.runTick();
		String out = Game.printed();
		assertTrue(out.contains("Ruta fuera de la carpeta 'video': ../clip.mp4"), out);
		assertTrue(out.contains("Archivo local no encontrado: "), out);
		assertTrue(closed());
	}

	@Test
	void secondPlayReleasesTheFirst() throws InterruptedException {
		CustomVideoPlayer first = play("0-03", "clip.mp4");
		play("0-03", "clip.mp4");
		assertFalse(first.isSafeUse());
		assertTrue(Game.tickUntil(PlaybackTest::closed, 10));
		// two in one tick: the second still closes at its duration
		Game.chat("/playvideo @s 0-02 clip.mp4");
		// The last video has closed, so previous is null and play's wait accepts whichever of the
		// two players becomes current.
		play("0-02", "clip.mp4");
		assertTrue(Game.tickUntil(PlaybackTest::closed, 10));
	}

	@Test
	void stopvideoAndLeavingTheGameClose() throws InterruptedException {
		CustomVideoPlayer player = play("0-03", "clip.mp4");
		Game.chat("/stopvideo @s");
		assertTrue(Game.tickUntil(PlaybackTest::closed, 5));
		assertFalse(player.isSafeUse());

		player = play("0-03", "clip.mp4");
		// Fires the disconnect listeners directly; closed() is checked at once, so closing must
		// happen inside the call, without a tick.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(Main.source.player.connection, Game.CLIENT);
		assertTrue(closed());
		assertFalse(player.isSafeUse());
	}

	@Test
	void videoScreenDrawsBlackThenTheVideoAtItsAspect() throws InterruptedException {
		CustomVideoPlayer player = play("0-03", "clip.mp4");
		class_437 screen = Game.CLIENT.field_1755;
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0);
		// First comes an opaque black fill over the whole 854x480 screen, before the video quad.
		assertArrayEquals(new int[] {0, 0, 854, 480, 0xFF000000}, context.fills.get(0));
		// 1920x1080 is a little taller than 854x480: the full height, 853 wide
		float[][] quad = {{0, 480, 0, 0, 1}, {853, 480, 0, 1, 1}, {853, 0, 0, 1, 0}, {0, 0, 0, 0, 0}};
		// Rows are x, y, z, u, v; 480 × 1920 / 1080 = 853.3 gives 853 wide, with v 1 along the
		// bottom.
		assertArrayEquals(quad, class_289.method_1348().method_1349().drawn.toArray(new float[0][]));
		// on a square screen: the full width, 270 high, in the middle
		screen.field_22789 = 480;
		screen.method_25394(context, 0, 0, 0);
		// (480 − 270) / 2 = 105, so y runs from 105 to 375.
		quad = new float[][] {{0, 375, 0, 0, 1}, {480, 375, 0, 1, 1}, {480, 105, 0, 1, 0}, {0, 105, 0, 0, 0}};
		assertArrayEquals(quad, class_289.method_1348().method_1349().drawn.toArray(new float[0][]));
		Game.CLIENT.runTick();
		screen.method_25393();
		assertTrue(player.getCurrentTime() > 0);
		assertFalse(screen.method_25421());
		assertTrue(Game.tickUntil(PlaybackTest::closed, 10));
	}

	@Test
	void escapeWithXClosesTheVideoEscapeAloneDoesNot() throws Exception {
		CustomVideoPlayer player = play("0-06", "clip.mp4");
		try {
			xdotool("keydown", "Escape");
			// Escape alone must leave the VideoScreen up for the whole second, so the wait returns
			// false.
			assertFalse(Game.tickUntil(() -> !(Game.CLIENT.field_1755 instanceof VideoScreen), 1));
			// Escape is still held down, so x now completes the pair that closes the video.
			xdotool("keydown", "x");
			// well before the clip's end
			assertTrue(Game.tickUntil(PlaybackTest::closed, 1));
			assertFalse(player.isSafeUse());
		} finally {
			// Releases both keys even after a failed assertion, so no later test sees them held.
			xdotool("keyup", "Escape", "keyup", "x");
		}
	}

	/** Keys on the client's window, under the same Xvfb display. */
	static void xdotool(String... keys) throws Exception {
		// Focuses the window titled exactly Minecraft and waits with --sync before sending the
		// keys; a nonzero exit fails the test.
		List<String> command = new ArrayList<>(List.of("xdotool", "search", "--name", "^Minecraft$", "windowfocus", "--sync"));
		command.addAll(List.of(keys));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}
}
