// Stand-in for Fabric API's PacketSender (the loopback never answers through it).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
