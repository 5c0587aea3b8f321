// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: instabuild is creative mode.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
