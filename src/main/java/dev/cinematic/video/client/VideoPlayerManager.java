package dev.cinematic.video.client;

import dev.cinematic.video.CinematicVideo;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_310;

import org.watermedia.api.player.PlayerAPI;
import org.watermedia.api.player.videolan.VideoPlayer;

public class VideoPlayerManager {

    private static volatile boolean isCheckingVideo = false;  // Variable para evitar múltiples starts
    private static volatile Thread videoCheckThread;  // El thread de chequeo más reciente

    // Este método se ejecutará para reproducir el video
    public static void playVideo(String url, int duration) {
        try {
            // Si es un archivo local (no empieza por http, https o file:///), asumir que está en la carpeta "video"
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                File videoFolder = new File(class_310.method_1551().field_1697, "video");
                File file = new File(videoFolder, url);
                if (!isInsideFolder(videoFolder, file)) {
                    System.out.println("[VideoPlayerManager] Ruta fuera de la carpeta 'video': " + url);
                    return;
                }
                if (file.exists()) {
                    url = file.toURI().toString(); // Ruta en formato file://
                } else {
                    System.out.println("[VideoPlayerManager] Archivo local no encontrado: " + file.getAbsolutePath());
                    return;
                }
            }

            System.out.println("Client received request to play video: " + url);
            URI videoUri = URI.create(url); // Convertir URL a URI

            // Verificar que PlayerAPI está listo
            if (!PlayerAPI.isReady()) {
                System.out.println("WaterMedia PlayerAPI no está listo");
                return;
            }

            // Si hay un reproductor existente, liberarlo antes de iniciar uno nuevo
            if (CinematicVideo.INSTANCE.getCurrentPlayer() != null) {
                System.out.println("Liberando el reproductor anterior.");
                closeVideo(CinematicVideo.INSTANCE.getCurrentPlayer());  // Liberar el reproductor anterior
            }

            class_310 mc = class_310.method_1551();
            Executor mcExecutor = mc::execute;
            CustomVideoPlayer player = new CustomVideoPlayer(mcExecutor); // Crear nuevo reproductor de video
            player.setRepeatMode(false); // Desactivar repetición

            // Guardar el reproductor en el estado global
            CinematicVideo.INSTANCE.setCurrentPlayer(player);

            // Iniciar la reproducción del video
            System.out.println("Iniciando la reproducción del video.");
            player.start(videoUri); // Iniciar el video con la URI

            if (duration > 0) {
                player.setDuration(duration * 1000); // Duración personalizada si se proporciona
            }

            // Pequeña pausa para dar tiempo a inicializar el video correctamente, sin detener el hilo principal
            CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS, mcExecutor).execute(() -> {
                // Si otro video o un cierre reemplazó este reproductor durante la pausa, no hacer nada
                if (CinematicVideo.INSTANCE.getCurrentPlayer() != player) {
                    return;
                }

                // Esperar a que el video se cargue y comenzar la verificación en un thread separado
                if (player.preRender() > 0) {  // Verificar si la textura se cargó correctamente
                    // Abrir la pantalla de video solo cuando el video esté listo
                    mc.execute(() -> {
                        CinematicVideoClient.openVideoScreen(); // Cambiar la pantalla a la de video
                        startVideoCheck(player);  // Inicia el thread de chequeo del video
                    });
                } else {
                    System.out.println("Error: No se pudo cargar el video correctamente");
                    player.release();  // Liberar el reproductor si no se carga correctamente
                    CinematicVideo.INSTANCE.setCurrentPlayer(null);  // Eliminar la referencia al reproductor
                }
            });

        } catch (Exception e) {
            System.out.println("Error al reproducir video: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Comprueba que el archivo quede dentro de la carpeta indicada
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        return file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
    }

    // Método para iniciar el chequeo del tiempo del video sin bloquear el juego
    private static void startVideoCheck(VideoPlayer player) {
        if (!isCheckingVideo) {
            isCheckingVideo = true;

            // Crear un thread separado para esperar a que el video termine y cerrar la pantalla
            Thread checkThread = new Thread(() -> {
                try {
                    // Esperar a que se conozca la duración real del video
                    long duration = 0;
                    int attempts = 0;

                    // Hacer varios intentos para obtener la duración (máximo 5 segundos)
                    while (duration <= 0 && attempts < 50) {
                        duration = player.getDuration();
                        if (duration <= 0) {
                            Thread.sleep(100);  // Esperar un poco más si no tenemos la duración
                            attempts++;
                        }
                    }

                    if (duration > 0) {
                        System.out.println("Duración del video detectada: " + duration + "ms");

                        // Esperar hasta que el video termine o la pantalla haya sido cerrada manualmente
                        while (isCheckingVideo && player != null && player.isSafeUse()) {
                            long currentTime = player.getTime(); // Obtener el tiempo actual del video

                            // Mostrar el tiempo actual del video
                            System.out.println("Tiempo actual: " + currentTime + "ms / " + duration + "ms");

                            // Verificar si el video ha terminado o si el tiempo actual está cerca del final de la duración
                            if (currentTime < 0 || (duration > 0 && currentTime >= duration - 200)) {
                                System.out.println("Video completado, cerrando...");
                                class_310.method_1551().execute(() -> {
                                    closeVideo(player);  // Cerrar el reproductor y liberar recursos
                                });
                                break;
                            }

                            // Esperar un poco antes de chequear de nuevo
                            Thread.sleep(100);
                        }
                    } else {
                        System.err.println("No se pudo obtener la duración del video después de múltiples intentos.");
                        class_310.method_1551().execute(() -> {
                            closeVideo(player);  // Si no se pudo obtener la duración, cerrar el reproductor
                        });
                    }

                } catch (Exception ex) {
                    System.err.println("Error en el thread de chequeo: " + ex.getMessage());
                    class_310.method_1551().execute(() -> {
                        closeVideo(player);  // Si ocurre un error, cerrar el reproductor
                    });
                } finally {
                    // Solo el thread más reciente libera la variable, para no detener el chequeo de un video nuevo
                    if (Thread.currentThread() == videoCheckThread) {
                        isCheckingVideo = false;
                    }
                }
            }, "VideoCheckThread");

            checkThread.setDaemon(true);  // Asegura que el thread se termine cuando el juego cierre
            videoCheckThread = checkThread;
            checkThread.start();
        }
    }


    // Método para cerrar el video y liberar recursos
    public static void closeVideo(VideoPlayer player) {
        // Verifica que estemos en el hilo principal antes de ejecutar cualquier cosa
        if (!class_310.method_1551().method_18854()) {
            // Si no estamos en el hilo principal, delega la ejecución al hilo principal
            class_310.method_1551().execute(() -> closeVideo(player));
        } else {
            if (player != null) {
                try {
                    System.out.println("Cerrando video...");
                    player.release(); // Liberar el reproductor
                } catch (Exception e) {
                    System.out.println("Error al cerrar el video: " + e.getMessage());
                }
            }

            // Resetear el estado de la verificación del video
            isCheckingVideo = false;

            // Eliminar la referencia al reproductor
            CinematicVideo.INSTANCE.setCurrentPlayer(null);  // Eliminar el reproductor anterior

            // Restaurar el juego
            class_310.method_1551().method_1507(null); // Restaurar el juego
        }
    }

    public static void stopVideo() {
        // Detener el video
        if (CinematicVideo.INSTANCE.getCurrentPlayer() != null) {
            VideoPlayerManager.closeVideo(CinematicVideo.INSTANCE.getCurrentPlayer());
        }
    }
}
