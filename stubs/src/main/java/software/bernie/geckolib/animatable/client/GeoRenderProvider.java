// Stand-in for GeckoLib's software.bernie.geckolib.animatable.client.GeoRenderProvider: hands out a GeckoLib item's renderer.
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

import org.jetbrains.annotations.Nullable;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {
    };

    default @Nullable BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
        return null;
    }
}
