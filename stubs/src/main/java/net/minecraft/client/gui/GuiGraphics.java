// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records each blit, text, item and tooltip as a line, in screen coordinates.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource buffers = new MultiBufferSource(lines);

    public PoseStack pose() {
        return pose;
    }

    /**
     * Records a line instead of drawing, ignoring u, v and the sheet size; the game draws that
     * region of the texture.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        lines.add("blit " + texture + " from " + at(x, y) + " to " + at(x + width, y + height));
    }

    /**
     * The font and colour are ignored here.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        lines.add("text \"" + text.getString() + "\" centred " + at(x, y));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        pose.pushPose();
        pose.translate(x, y, 0);
        Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.GUI, 0xF000F0, 0, pose, buffers, null, 0);
        pose.popPose();
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> tooltip, int x, int y) {
        lines.add("tooltip [" + tooltip.stream().map(FormattedCharSequence::getString).collect(Collectors.joining(" | ")) + "] " + at(x, y));
    }

    private String at(int x, int y) {
        Vector3f screen = pose.matrix().transformPosition(new Vector3f(x, y, 0));
        return "(" + Math.round(screen.x) + ", " + Math.round(screen.y) + ")";
    }
}
