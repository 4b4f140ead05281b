/*
 * Sends the two server-to-client packets of the video feature, each identified by a class_2960
 * built from CinematicVideo.MOD_ID. The play packet carries the URL followed by the duration in
 * seconds, while the stop packet has no body, so the identifier alone tells them apart.
 */
package dev.cinematic.video.network;

import dev.cinematic.video.CinematicVideo;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class NetworkHandler {
    public static final class_2960 PLAY_VIDEO_PACKET_ID = new class_2960(CinematicVideo.MOD_ID, "play_video");
    public static final class_2960 STOP_VIDEO_PACKET_ID = new class_2960(CinematicVideo.MOD_ID, "stop_video");

    public static void sendPlayVideoPacket(class_3222 player, String videoUrl, int duration) {
        class_2540 buf = PacketByteBufs.create();
        // The URL is written first and the duration second as a 4-byte int, so whatever reads the
        // packet has to take them in that order.
        buf.method_10814(videoUrl);
        buf.writeInt(duration); // Enviar duración en segundos

        ServerPlayNetworking.send(player, PLAY_VIDEO_PACKET_ID, buf);
    }

    public static void sendStopVideoPacket(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        ServerPlayNetworking.send(player, STOP_VIDEO_PACKET_ID, buf);
    }
}
