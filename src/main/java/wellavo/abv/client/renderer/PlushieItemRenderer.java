/*
 * Renders the plushie item with the shared plushie geometry and adds the hat layer. It takes the
 * texture from the variant stored on the stack being drawn instead of the model's fixed texture.
 */
package wellavo.abv.client.renderer;

import wellavo.abv.client.model.PlushieItemModel;
import wellavo.abv.item.PlushieItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PlushieItemRenderer extends GeoItemRenderer<PlushieItem> {

	public PlushieItemRenderer() {
		super(new PlushieItemModel());
		addRenderLayer(new PlushieItemHatLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(PlushieItem animatable) {
		ItemStack stack = getCurrentItemStack();
		String variant = PlushieItem.getVariant(stack);

		// Null, blank or "unknown" variants use ikta, matching PlushieModel.texture.
		if (variant == null || variant.isBlank() || variant.equals("unknown")) {
			variant = "ikta";
		}

		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"textures/block/plushie/" + variant.toLowerCase() + ".png"
		);
	}
}
