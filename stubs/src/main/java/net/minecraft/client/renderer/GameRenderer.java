// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: holds the post-processing effect, which the stand-in never loads.
package net.minecraft.client.renderer;

public class GameRenderer {
    public void shutdownEffect() {
    }
}
