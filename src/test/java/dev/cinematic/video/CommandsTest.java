/*
 * Runs /playvideo and /stopvideo end to end through Game.chat, which sends a line as Steve and
 * returns what was printed meanwhile. A packet to Alex shows up as a printed "[packet Alex]" line,
 * because the loopback stub prints a send when the player has no connection or no receiver.
 * Steve's packets reach his own client instead.
 */
package dev.cinematic.video;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.cinematic.video.network.NetworkHandler;

import java.io.File;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class CommandsTest {
	private static final String PLAY_TO_ALEX = "[packet Alex] ethernalcinematic:play_video";

	@Test
	void playvideoSendsUpToSixtySeconds() {
		String out = Game.chat("/playvideo Alex 0-30 mi video.mp4");
		assertTrue(out.contains(PLAY_TO_ALEX), out);
		assertTrue(out.contains("[feedback] Reproduciendo video desde URL: mi video.mp4 (30 segundos)"), out);
		// Durations are minutes-seconds: 1-00 is 60 seconds, the most that is still sent, and a
		// bare 45 counts as seconds.
		assertTrue(Game.chat("/playvideo Alex 1-00 a.mp4").contains("(60 segundos)"));
		assertTrue(Game.chat("/playvideo Alex 45 a.mp4").contains("(45 segundos)"));
	}

	@Test
	void playvideoOverSixtySecondsWarnsTargetsAndSendsNothing() {
		// 1-01 is 61 seconds, so @a warns both players, the sender gets an error, and nothing is
		// sent.
		String out = Game.chat("/playvideo @a 1-01 a.mp4");
		assertTrue(out.contains("[chat Steve] ⚠️ Este video excede la duración máxima de 1 minuto"), out);
		assertTrue(out.contains("[chat Alex] ⚠️ Este video excede la duración máxima de 1 minuto"), out);
		assertTrue(out.contains("[error] Video cancelado: excede duración máxima de 1 minuto."), out);
		assertFalse(out.contains("[packet"), out);
	}

	@Test
	void playvideoWithMalformedDurationSendsNothing() {
		String out = Game.chat("/playvideo Alex 1-x a.mp4");
		assertTrue(out.contains("[error] Error: "), out);
		assertFalse(out.contains("[packet"), out);
	}

	@Test
	void emptySelectionGoesToEveryPlayer() throws InterruptedException {
		// Nobody selects no player, so the packet goes to every player: it is printed for Alex and
		// delivered to Steve's client.
		String out = Game.chat("/playvideo Nobody 0-10 ninguno.mp4");
		assertTrue(out.contains(PLAY_TO_ALEX), out);
		// Steve's own client gets the packet and looks for the file
		Game.CLIENT.runTick();
		// After the tick, Steve's client names the missing file by its absolute path under the run
		// folder.
		assertTrue(Game.printed().contains("Archivo local no encontrado: " + new File(Game.RUN, "video/ninguno.mp4").getAbsolutePath()));
		assertTrue(Game.chat("/stopvideo Nobody").contains("[packet Alex] ethernalcinematic:stop_video"));
	}

	@Test
	void commandsNeedPermissionLevelTwo() {
		// Level 1 fails the level-2 requirement, so the dispatcher skips both nodes and throws.
		class_2168 player = new class_2168(Main.source.method_9211(), Main.source.player, 1);
		assertThrows(CommandSyntaxException.class, () -> Main.dispatcher.execute("playvideo Alex 0-10 a.mp4", player));
		assertThrows(CommandSyntaxException.class, () -> Main.dispatcher.execute("stopvideo Alex", player));
	}

	@Test
	void stopvideoSendsTheStopPacket() {
		String out = Game.chat("/stopvideo Alex");
		assertTrue(out.contains("[packet Alex] ethernalcinematic:stop_video"), out);
		assertTrue(out.contains("[feedback] Videos detenidos para los jugadores seleccionados"), out);
	}

	@Test
	void urlCompletionListsVideosInMusic() throws Exception {
		File music = new File(Game.RUN, "music");
		// d.MP4 is left out for its upper-case extension, e.txt is no video, and the folder f.mp4
		// is not a file.
		for (String name : List.of("a.mp4", "b.mkv", "c.avi", "d.MP4", "e.txt")) {
			new File(music, name).createNewFile();
		}
		new File(music, "f.mp4").mkdir();
		List<String> suggested = Main.dispatcher.getCompletionSuggestions("playvideo @a 0-30 ", Main.source);
		assertEquals(Set.of("a.mp4", "b.mkv", "c.avi"), Set.copyOf(suggested));
	}

	@Test
	void clientStartMakesFoldersAndReceivers() {
		// Reading Game.RUN runs Game's static start, so startup alone made these.
		assertTrue(new File(Game.RUN, "video").isDirectory());
		assertTrue(new File(Game.RUN, "music").isDirectory());
		assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(NetworkHandler.PLAY_VIDEO_PACKET_ID));
		assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(NetworkHandler.STOP_VIDEO_PACKET_ID));
	}
}
