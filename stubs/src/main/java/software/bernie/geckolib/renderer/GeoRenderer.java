// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoRenderer: records the model with its texture, pose and animations, then runs each layer on each bone.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    default void renderModel(T animatable, PoseStack poseStack, MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        GeoModel<T> model = getGeoModel();
        String animations = model.handleAnimations(animatable);
        ResourceLocation texture = getTextureLocation(animatable);
        RenderType renderType = RenderType.entityCutoutNoCull(texture);
        // A text line is recorded here instead of vertices being drawn; GeckoLib renders each
        // bone's cubes.
        bufferSource.record("model " + model.getModelResource(animatable) + " texture " + texture + " " + poseStack.describe()
                + (animations.isEmpty() ? "" : " playing " + animations));
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        String outerBone = bufferSource.bone;
        for (GeoBone bone : model.getBones(animatable)) {
            bufferSource.bone = outerBone.isEmpty() ? bone.getName() : outerBone + " > " + bone.getName();
            for (GeoRenderLayer<T> layer : getRenderLayers()) {
                layer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            }
        }
        bufferSource.bone = outerBone;
    }
}
