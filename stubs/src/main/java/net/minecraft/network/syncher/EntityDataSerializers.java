// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the synced value types the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

/**
 * Empty markers here; Minecraft's serializers also encode values for the network.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>();
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>();
}
