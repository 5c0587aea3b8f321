// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a packet for one kind of listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
