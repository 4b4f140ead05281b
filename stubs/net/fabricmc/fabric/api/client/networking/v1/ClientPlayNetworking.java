// Stand-in for Fabric API's client networking: the receivers by channel id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
	/**
	 * A public map of receivers, which Fabric API does not expose.
	 */
	public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public interface PlayChannelHandler {
		void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
	}
}
