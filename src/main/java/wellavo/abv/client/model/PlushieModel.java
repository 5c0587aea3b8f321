/*
 * GeckoLib model shared by plushie block entities and plushie minions, with fixed geometry and
 * animation and a texture chosen per variant. getVariant reads the variant from either type, and
 * texture turns it into a lower-cased path under textures/block/plushie.
 */
package wellavo.abv.client.model;

import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.entity.minion.PlushieMinionEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class PlushieModel<T extends GeoAnimatable> extends GeoModel<T> {

	@Override
	public ResourceLocation getModelResource(T animatable) {
		return model("plushie");
	}

	@Override
	public ResourceLocation getTextureResource(T animatable) {
		return texture(getVariant(animatable));
	}

	@Override
	public ResourceLocation getAnimationResource(T animatable) {
		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"animations/plushie.animation.json"
		);
	}

	private static String getVariant(Object animatable) {
		if (animatable instanceof PlushieBlockEntity be) {
			return be.getVariant();
		}

		if (animatable instanceof PlushieMinionEntity minion) {
			return minion.getVariant();
		}

		// Any other animatable uses the ikta texture.
		return "ikta";
	}

	private static ResourceLocation model(String modelName) {
		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"geo/" + modelName + ".geo.json"
		);
	}

	public static ResourceLocation texture(String variant) {
		// Null, blank or "unknown" variants fall back to ikta; otherwise a variant such as "Ikta"
		// becomes textures/block/plushie/ikta.png.
		if (variant == null || variant.isBlank() || variant.equals("unknown")) {
			variant = "ikta";
		}

		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"textures/block/plushie/" + variant.toLowerCase() + ".png"
		);
	}
}
