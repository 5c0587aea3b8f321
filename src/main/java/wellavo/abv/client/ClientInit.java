/*
 * Registers the client-side renderers for the plushie block entity, the plushie minion entity and
 * the claw machine block entity, and gives the plushie item a custom item renderer. Both handlers
 * listen on the mod event bus and only on the client.
 */
package wellavo.abv.client;

import wellavo.abv.client.renderer.ClawMachineRenderer;
import wellavo.abv.client.renderer.PlushieItemRenderer;
import wellavo.abv.client.renderer.PlushieMinionRenderer;
import wellavo.abv.client.renderer.PlushieRenderer;
import wellavo.abv.registry.ModBlockEntities;
import wellavo.abv.registry.ModEntities;
import wellavo.abv.registry.ModItems;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "all_about_vtubers", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientInit {

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(ModBlockEntities.PLUSHIE.get(), PlushieRenderer::new);
		event.registerEntityRenderer(ModEntities.PLUSHIE_MINION.get(), PlushieMinionRenderer::new);
		// The claw machine renderer takes no constructor arguments, so the lambda ignores the
		// provider context it is given.
		event.registerBlockEntityRenderer(ModBlockEntities.CLAW_MACHINE_BE.get(), ctx -> new ClawMachineRenderer());
	}

	@SubscribeEvent
	public static void registerItemRenderer(RegisterClientExtensionsEvent event) {
		event.registerItem(new IClientItemExtensions() {
			private PlushieItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// The item renderer is built on the first request and then reused for every later
				// call, so this extension only ever holds one instance.
				if (renderer == null) {
					renderer = new PlushieItemRenderer();
				}
				return renderer;
			}
		}, ModItems.PLUSHIE.get());
	}
}
