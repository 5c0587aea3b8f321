// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, with its screen, item renderer and view of the level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public @Nullable Screen screen;
    /** The client's side of the level: items are used here before the server. */
    public final Level level = new Level(true, 0L);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }
}
