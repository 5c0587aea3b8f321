// Stand-in for Minecraft's net.minecraft.core.HolderLookup: the registry access handed to saving and loading.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
