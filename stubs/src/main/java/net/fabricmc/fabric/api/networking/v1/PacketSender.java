// Stand-in for Fabric API's PacketSender (not the real Fabric API); there is no network here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
