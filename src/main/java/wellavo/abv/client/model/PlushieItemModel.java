/*
 * GeckoLib model for the plushie item that points at the shared plushie geometry and animation
 * files and a fixed default texture. The texture here is only a fallback, because
 * PlushieItemRenderer overrides getTextureLocation to choose the texture from the variant on the
 * stack being drawn.
 */
package wellavo.abv.client.model;

import wellavo.abv.item.PlushieItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PlushieItemModel extends GeoModel<PlushieItem> {

	@Override
	public ResourceLocation getModelResource(PlushieItem animatable) {
		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"geo/plushie.geo.json"
		);
	}

	@Override
	public ResourceLocation getTextureResource(PlushieItem animatable) {
		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"textures/block/plushie/ikta.png"
		);
	}

	@Override
	public ResourceLocation getAnimationResource(PlushieItem animatable) {
		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"animations/plushie.animation.json"
		);
	}
}
