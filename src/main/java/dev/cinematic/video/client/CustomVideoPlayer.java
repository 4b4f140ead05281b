package dev.cinematic.video.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import net.minecraft.class_310;

import org.watermedia.api.player.videolan.VideoPlayer;

public class CustomVideoPlayer extends VideoPlayer {

    private long duration = 0;  // Duración del video en milisegundos
    private long currentTime = 0;  // Tiempo actual del video
    private int currentVolume = 100;  // Volumen actual (por defecto 100)
    private int width = 1920;  // Ancho dinámico del video
    private int height = 1080;  // Alto dinámico del video
    private int containerWidth = class_310.method_1551().method_22683().method_4480(); // Ancho del contenedor
    private int containerHeight = class_310.method_1551().method_22683().method_4507(); // Alto del contenedor

    // Constructor que solo recibe el executor como parámetro
    public CustomVideoPlayer(Executor executor) {
        super(executor);  // Usamos el executor que se pasa
    }

    // Método para establecer el volumen
    @Override
    public void setVolume(int volume) {
        this.currentVolume = Math.max(0, Math.min(100, volume));  // Limitar el rango de 0 a 100
        super.setVolume(currentVolume);  // Establecer el volumen en el reproductor de video
    }

    // Método para obtener el volumen actual
    public int getVolume() {
        return this.currentVolume;
    }

    // Método para obtener la duración del video
    @Override
    public long getDuration() {
        if (duration > 0) {
            return duration;
        }

        try {
            // Obtener el campo mediaPlayer de manera segura mediante reflexión
            Object mediaPlayer = getMediaPlayer();
            if (mediaPlayer == null) {
                return 0;  // Si no se puede obtener el mediaPlayer, devolver 0
            }

            // Obtener la duración del reproductor usando el método `getLength`
            long length = getMediaPlayerLength(mediaPlayer);
            if (length <= 0) {
                return 0;  // Retorna 0 si la duración es menor o igual a 0
            }

            duration = length;  // Almacenar la duración
        } catch (Exception e) {
            System.err.println("Error al obtener la duración del video: " + e.getMessage());
            return 0;  // Retornar 0 si hay algún error
        }

        return duration;
    }

    // Método auxiliar para obtener el campo mediaPlayer de manera segura
    private Object getMediaPlayer() {
        try {
            Field mediaPlayerField = VideoPlayer.class.getDeclaredField("mediaPlayer");
            mediaPlayerField.setAccessible(true);
            return mediaPlayerField.get(this);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            System.err.println("Error al acceder al mediaPlayer: " + e.getMessage());
            return null;  // Si no se puede obtener el mediaPlayer, retornar null
        }
    }

    // Método auxiliar para obtener la duración de mediaPlayer usando el método getLength
    private long getMediaPlayerLength(Object mediaPlayer) {
        try {
            Method getLengthMethod = mediaPlayer.getClass().getMethod("getLength");
            Object result = getLengthMethod.invoke(mediaPlayer);
            if (result instanceof Long) {
                return (Long) result;
            }
        } catch (Exception e) {
            System.err.println("Error al obtener la longitud del mediaPlayer: " + e.getMessage());
        }
        return 0;  // Si no se puede obtener la duración, retornar 0
    }

    // Método para establecer manualmente la duración
    public void setDuration(long duration) {
        this.duration = duration;
    }

    // Método para obtener el ancho del video
    public int getVideoWidth() {
        return this.width;  // Devuelve el ancho dinámico del video
    }

    // Método para obtener el alto del video
    public int getVideoHeight() {
        return this.height;  // Devuelve el alto dinámico del video
    }

    // Método para actualizar el tiempo actual del video
    public void updateCurrentTime() {
        try {
            // Obtener el reproductor de manera segura mediante reflexión
            Object mediaPlayer = getMediaPlayer();
            if (mediaPlayer != null) {
                // Obtener el tiempo actual usando el método getTime
                this.currentTime = getMediaPlayerTime(mediaPlayer);
            }
        } catch (Exception e) {
            System.err.println("Error al actualizar el tiempo actual: " + e.getMessage());
        }
    }

    // Método auxiliar para obtener el tiempo del reproductor usando el método getTime
    private long getMediaPlayerTime(Object mediaPlayer) {
        try {
            Method getTimeMethod = mediaPlayer.getClass().getMethod("getTime");
            Object result = getTimeMethod.invoke(mediaPlayer);
            if (result instanceof Long) {
                return (Long) result;
            }
        } catch (Exception e) {
            System.err.println("Error al obtener el tiempo del mediaPlayer: " + e.getMessage());
        }
        return 0;  // Si no se puede obtener el tiempo, retornar 0
    }

    // Método para obtener el tiempo actual del video
    public long getCurrentTime() {
        return this.currentTime;
    }

    // Método para obtener automáticamente la duración al estar disponible
    public void autoUpdateDuration() {
        if (duration <= 0) {
            try {
                // Obtener el campo mediaPlayer de manera segura mediante reflexión
                Object mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null) {
                    // Obtener la duración usando el método getLength
                    long length = getMediaPlayerLength(mediaPlayer);
                    if (length > 0) {
                        this.duration = length;
                    }
                }
            } catch (Exception e) {
                System.err.println("Error al intentar actualizar la duración: " + e.getMessage());
            }
        }
    }

    // Método para ajustar el tamaño del video dinámicamente
    public void autoAdjustSize() {
        try {
            // Obtener el tamaño del video directamente desde el reproductor
            Object mediaPlayer = getMediaPlayer();
            if (mediaPlayer != null) {
                // Obtener el ancho y alto del video desde el reproductor
                int videoOriginalWidth = getMediaPlayerWidth(mediaPlayer);
                int videoOriginalHeight = getMediaPlayerHeight(mediaPlayer);

                if (videoOriginalWidth > 0 && videoOriginalHeight > 0) {
                    // Obtenemos el tamaño de la ventana de la interfaz de usuario
                    int screenWidth = class_310.method_1551().method_22683().method_4480();
                    int screenHeight = class_310.method_1551().method_22683().method_4507();

                    // Si el video es más ancho que la pantalla, ajustamos a lo ancho
                    double videoAspectRatio = (double) videoOriginalWidth / videoOriginalHeight;
                    double screenAspectRatio = (double) screenWidth / screenHeight;

                    if (videoAspectRatio > screenAspectRatio) {
                        // El video es más ancho que la pantalla
                        this.width = screenWidth;
                        this.height = (int) (screenWidth / videoAspectRatio * 1.20); // Aquí rompemos la proporción
                    } else {
                        // El video es más alto que la pantalla, ajustamos a lo alto
                        this.height = (int) (screenHeight * 1.20); // Aquí rompemos la proporción
                        this.width = (int) (this.height * videoAspectRatio);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Error al ajustar el tamaño del video: " + e.getMessage());
        }
    }

    // Método auxiliar para obtener el ancho del video del reproductor
    private int getMediaPlayerWidth(Object mediaPlayer) {
        try {
            // Intentar obtener el ancho directamente desde el reproductor
            Method getWidthMethod = mediaPlayer.getClass().getMethod("getWidth");
            Object result = getWidthMethod.invoke(mediaPlayer);
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (Exception e) {
            System.err.println("Error al obtener el ancho del video: " + e.getMessage());
        }
        return 0;  // Si no se puede obtener, retornar 0
    }

    // Método auxiliar para obtener el alto del video del reproductor
    private int getMediaPlayerHeight(Object mediaPlayer) {
        try {
            // Intentar obtener el alto directamente desde el reproductor
            Method getHeightMethod = mediaPlayer.getClass().getMethod("getHeight");
            Object result = getHeightMethod.invoke(mediaPlayer);
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (Exception e) {
            System.err.println("Error al obtener el alto del video: " + e.getMessage());
        }
        return 0;  // Si no se puede obtener, retornar 0
    }
}
