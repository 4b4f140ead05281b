package dev.cinematic.video.client;

import dev.cinematic.video.CinematicVideo;

import java.io.File;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class CinematicVideoClient implements ClientModInitializer {

	private static boolean isVideoScreenActive = false; // Indicador para saber si la pantalla de video está activa

	@Override
	public void onInitializeClient() {
		// Mensajes de depuración
		System.out.println("Inicializando cliente de mod de video");

		// Crear las carpetas si no existen
		createDefaultFolders();

		// Registrar los paquetes de red del cliente
		NetworkClientHandler.registerClientPackets();

		// Evento de finalización de cliente para manejar las teclas
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Cerrar la pantalla 'VideoScreen' si se presionan a la vez las teclas Escape y X
			if (isVideoScreenActive) {
				if (class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_KEY_ESCAPE)
						&& class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_KEY_X)) {
					closeVideoScreen();
				}
			}
		});

		// Desconexión de la conexión para detener el video
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			VideoPlayerManager.stopVideo();
		});
	}

	/**
	 * Crear carpetas necesarias si no existen
	 */
	private void createDefaultFolders() {
		File runDir = class_310.method_1551().field_1697;
		File videoFolder = new File(runDir, "video");
		File musicFolder = new File(runDir, "music");

		if (!videoFolder.exists()) {
			boolean created = videoFolder.mkdirs();
			System.out.println("Carpeta 'videos' creada: " + created);
		}
		if (!musicFolder.exists()) {
			boolean created = musicFolder.mkdirs();
			System.out.println("Carpeta 'music' creada: " + created);
		}
	}

	/**
	 * Método para abrir la pantalla de video
	 */
	public static void openVideoScreen() {
		// Establecer que la pantalla de video está activa
		isVideoScreenActive = true;

		class_310.method_1551().execute(() -> {
			class_310.method_1551().method_1507(new VideoScreen());
		});
	}

	/**
	 * Método para cerrar la pantalla de video
	 */
	public static void closeVideoScreen() {
		// Desactivar la pantalla de video
		isVideoScreenActive = false;

		class_310.method_1551().execute(() -> {
			class_310.method_1551().method_1507(null); // Cerrar la pantalla actual
		});

		// Detener el video cuando se cierre la pantalla
		if (CinematicVideo.INSTANCE.getCurrentPlayer() != null) {
			CinematicVideo.INSTANCE.getCurrentPlayer().release(); // Liberar el reproductor
			CinematicVideo.INSTANCE.setCurrentPlayer(null); // Eliminar la referencia al reproductor
		}
	}
}
