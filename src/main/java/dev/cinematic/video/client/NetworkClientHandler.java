/*
 * Registers client receivers for the play and stop packets and hands each action to the client
 * thread.
 */
package dev.cinematic.video.client;

import dev.cinematic.video.network.NetworkHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class NetworkClientHandler {

    public static void registerClientPackets() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkHandler.PLAY_VIDEO_PACKET_ID, (client, handler, buf, responseSender) -> {
            // Reads the URL first, then an int of seconds, and this order must match the sender. A
            // value of 0 or less keeps the player's own length.
            String videoUrl = buf.method_19772();
            int duration = buf.readInt();
            client.execute(() -> VideoPlayerManager.playVideo(videoUrl, duration));
        });

        ClientPlayNetworking.registerGlobalReceiver(NetworkHandler.STOP_VIDEO_PACKET_ID, (client, handler, buf, responseSender) -> {
            client.execute(VideoPlayerManager::stopVideo);
        });
    }
}
