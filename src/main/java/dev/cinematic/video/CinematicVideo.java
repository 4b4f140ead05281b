/*
 * Registers the play-video and stop-video commands each time command registration fires. It also
 * holds the one shared player slot that the client classes read, fill and clear.
 */
package dev.cinematic.video;

import dev.cinematic.video.client.CustomVideoPlayer;
import dev.cinematic.video.command.StopVideoCommand;
import dev.cinematic.video.command.VideoCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;

public class CinematicVideo implements ModInitializer {
	public static final String MOD_ID = "ethernalcinematic";
	public static final CinematicVideo INSTANCE = new CinematicVideo(); // INSTANCE como singleton

	/**
	 * Null whenever no video is loaded. playVideo fills it, while closeVideo, closeVideoScreen and
	 * a failed load set it back to null.
	 */
	private CustomVideoPlayer currentPlayer;

	@Override
	public void onInitialize() {
		// Mensajes de depuración
		System.out.println("Inicializando mod de video");

		// Registrar comandos para los jugadores
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			VideoCommand.register(dispatcher);
			StopVideoCommand.register(dispatcher);
		});
	}

	public CustomVideoPlayer getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(CustomVideoPlayer player) {
		this.currentPlayer = player;
	}
}
