// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: the type of one synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
}
