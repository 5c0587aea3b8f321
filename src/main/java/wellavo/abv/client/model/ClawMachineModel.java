/*
 * GeckoLib model for the claw machine that returns fixed geometry, texture and animation resources
 * in the all_about_vtubers namespace, whatever animatable is passed in. Because it is generic over
 * any GeoAnimatable, both the block renderer and the item renderer share it.
 */
package wellavo.abv.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class ClawMachineModel<T extends GeoAnimatable> extends GeoModel<T> {
	@Override
	public ResourceLocation getModelResource(T object) {
		return ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "geo/claw_machine.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(T object) {
		return ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "textures/block/claw_machine.png");
	}

	@Override
	public ResourceLocation getAnimationResource(T object) {
		return ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "animations/claw_machine.animation.json");
	}
}
