// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: records one line per draw, tagged with the bone being drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    public final List<String> lines;
    /** The model bone a layer is drawing on, empty outside bones. */
    public String bone = "";

    public MultiBufferSource() {
        this(new ArrayList<>());
    }

    public MultiBufferSource(List<String> lines) {
        this.lines = lines;
    }

    public VertexConsumer getBuffer(RenderType type) {
        return new VertexConsumer() {
        };
    }

    public void record(String line) {
        lines.add(bone.isEmpty() ? line : "[" + bone + "] " + line);
    }
}
