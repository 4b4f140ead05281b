/*
 * Registers a /playvideo command taking targets, a duration and a URL, with URL suggestions drawn
 * from video files in a local "music" folder. On execution the targets fall back to the
 * method_14571 collection when empty, the duration is parsed into seconds, and anything over 60
 * seconds is refused with a message to every target and the source. Otherwise each target gets a
 * play packet from NetworkHandler carrying the URL and the seconds.
 */
package dev.cinematic.video.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.cinematic.video.network.NetworkHandler;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public class VideoCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("playvideo")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9244("targets", class_2186.method_9308())
                .then(class_2170.method_9244("duration", StringArgumentType.string())
                    .then(class_2170.method_9244("url", StringArgumentType.greedyString())
                        .suggests(VideoCommand::suggestLocalVideos)
                        .executes(context -> executeUrl(context,
                            class_2186.method_9312(context, "targets"),
                            StringArgumentType.getString(context, "duration"),
                            StringArgumentType.getString(context, "url")))))));
    }


    /**
     * The folder lies under field_1697 of method_1551(); catching Throwable, not just Exception,
     * also covers errors such as a class that cannot load, in which case a "music" path relative
     * to the working directory is used.
     */
    private static CompletableFuture<Suggestions> suggestLocalVideos(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        File videoDir;
        try {
            videoDir = new File(class_310.method_1551().field_1697, "music");
        } catch (Throwable e) {
            videoDir = new File("music");
        }

        if (videoDir.exists() && videoDir.isDirectory()) {
            // listFiles returns null when the directory cannot be read, so the loop is skipped in
            // that case.
            File[] files = videoDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The extension match is case-sensitive, so "clip.MP4" is not suggested; only
                    // bare file names are offered, not paths.
                    if (file.isFile() && (file.getName().endsWith(".mp4") ||
                                         file.getName().endsWith(".avi") ||
                                         file.getName().endsWith(".mkv"))) {
                        builder.suggest(file.getName());
                    }
                }
            }
        }

        return builder.buildFuture();
    }

    private static int executeUrl(CommandContext<class_2168> context, Collection<class_3222> targets, String durationString, String url) {
        try {
            if (targets.isEmpty()) {
                targets = context.getSource().method_9211().method_3760().method_14571();
            }

            // Convertir duración en formato "MM-SS" a segundos
            int durationInSeconds = convertDurationToSeconds(durationString);

            // VERIFICAR: Si la duración es mayor a 1 minuto, cancelar el video
            if (durationInSeconds > 60) {
                // Enviar mensaje a TODOS los jugadores objetivo
                for (class_3222 player : targets) {
                    player.method_7353(class_2561.method_30163("⚠️ Este video excede la duración máxima de 1 minuto y no se reproducirá. Obtén la versión premium del mod para videos completos."), false);
                }
                context.getSource().method_9213(class_2561.method_30163("Video cancelado: excede duración máxima de 1 minuto."));
                return 0;
            }

            // Si la duración es válida (1 minuto o menos), reproducir el video
            for (class_3222 player : targets) {
                // The URL goes out exactly as typed; it is not checked against the suggested
                // files.
                NetworkHandler.sendPlayVideoPacket(player, url, durationInSeconds);
            }

            context.getSource().method_9226(() -> class_2561.method_30163("Reproduciendo video desde URL: " + url + " (" + durationInSeconds + " segundos)"), false);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_30163("Error: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * "MM-SS" becomes minutes * 60 + seconds, e.g. "2-05" gives 125, and a plain number such as
     * "45" is read as seconds; seconds are not capped, so "0-75" gives 75. Input like "5-" or "-5"
     * throws, and the catch in executeUrl reports it.
     */
    private static int convertDurationToSeconds(String durationString) {
        if (durationString.contains("-")) {
            String[] parts = durationString.split("-");
            int minutes = Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);
            return minutes * 60 + seconds;
        } else {
            // Si ya viene en segundos
            return Integer.parseInt(durationString);
        }
    }
}
