// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: records the item, then hands it to its custom or GeckoLib renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public class ItemRenderer {
    private final Map<Item, GeoRenderProvider> geoRenderProviders = new HashMap<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (stack.isEmpty()) return;
        // Records a line here, where Minecraft draws the item's model.
        bufferSource.record("item " + stack.getItem() + " (" + displayContext.name().toLowerCase() + ") " + poseStack.describe());
        BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack.getItem()).getCustomRenderer();
        if (renderer == null && stack.getItem() instanceof GeoItem geoItem) {
            renderer = geoRenderProviders.computeIfAbsent(stack.getItem(), item -> {
                GeoRenderProvider[] provided = {GeoRenderProvider.DEFAULT};
                geoItem.createGeoRenderer(provider -> provided[0] = provider);
                return provided[0];
            }).getGeoItemRenderer();
        }
        if (renderer != null) renderer.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
