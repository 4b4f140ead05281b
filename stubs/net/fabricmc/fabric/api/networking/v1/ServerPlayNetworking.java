// Stand-in for Fabric API's server networking: the single-player loopback to this machine's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
	public static void send(class_3222 player, class_2960 id, class_2540 buf) {
		ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.RECEIVERS.get(id);
		if (player.connection == null || receiver == null) {
			System.out.println("[packet " + player.name + "] " + id);
		} else {
			// Calls the receiver directly; Fabric runs it on the network thread.
			receiver.receive(class_310.method_1551(), player.connection, buf, null);
		}
	}
}
