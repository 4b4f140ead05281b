/*
 * Registers a /stopvideo command that requires method_9259(2) on the source and takes one
 * "targets" argument, then sends each resolved player an empty stop packet through
 * NetworkHandler.sendStopVideoPacket. If the resolved collection is empty, the collection from
 * method_9211().method_3760().method_14571() is used instead, and the outcome is reported back to
 * the command source.
 */
package dev.cinematic.video.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.cinematic.video.network.NetworkHandler;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class StopVideoCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("stopvideo")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9244("targets", class_2186.method_9308())
                .executes(context -> executeStop(context, class_2186.method_9312(context, "targets")))));
    }

    private static int executeStop(CommandContext<class_2168> context, Collection<class_3222> targets) {
        try {
            if (targets.isEmpty()) {
                targets = context.getSource().method_9211().method_3760().method_14571();
            }

            for (class_3222 player : targets) {
                NetworkHandler.sendStopVideoPacket(player);
            }

            context.getSource().method_9226(() -> class_2561.method_30163("Videos detenidos para los jugadores seleccionados"), false);
            return 1;
        } catch (Exception e) {
            // Any exception while resolving or sending ends here with 0; packets already sent to
            // earlier players in the loop are not undone.
            context.getSource().method_9213(class_2561.method_30163("Error al detener los videos: " + e.getMessage()));
            return 0;
        }
    }
}
