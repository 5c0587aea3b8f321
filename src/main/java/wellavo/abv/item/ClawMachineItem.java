/*
 * Block item for the claw machine that also acts as a GeckoLib animatable item, so its item form
 * is drawn by a dedicated geo renderer. It registers itself as a synced singleton animatable when
 * constructed, keeps one animation cache per item instance and declares no animation controllers.
 * Its tooltip gets a translated line placed ahead of any inherited lines.
 */
package wellavo.abv.item;

import wellavo.abv.client.renderer.ClawMachineRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ClawMachineItem extends BlockItem implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ClawMachineItem(Block block, Item.Properties properties) {
        super(block, properties);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Added before calling super so this line sits above whatever the parent class appends.
        tooltip.add(Component.translatable("item.all_about_vtubers.claw_machine.tooltip"));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private ClawMachineRenderer.Item renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is built lazily on the first request and then reused, so it exists
                // only once rendering actually asks for it.
                if (this.renderer == null) {
                    this.renderer = new ClawMachineRenderer.Item();
                }

                return this.renderer;
            }
        });
    }
}
