// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: draws an entity; the base draws its shadow.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /**
     * A fixed 0 here, unlike Minecraft, which returns the renderer's shadowRadius field.
     */
    protected float getShadowRadius(T entity) {
        return 0.0F;
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        bufferSource.record("shadow radius " + getShadowRadius(entity));
    }
}
