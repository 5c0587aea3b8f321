/*
 * Draws a hat item on the plushie item's Hat bone. getStackForBone reads the hat id stored on the
 * stack being rendered, looks it up in the item registry and returns a new stack of that item, or
 * null to draw nothing. renderStackForBone then shrinks and lowers the hat and draws it in the
 * head display context.
 */
package wellavo.abv.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import wellavo.abv.item.PlushieItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class PlushieItemHatLayer extends BlockAndItemGeoLayer<PlushieItem> {

	private final GeoItemRenderer<PlushieItem> renderer;

	public PlushieItemHatLayer(GeoItemRenderer<PlushieItem> renderer) {
		super(renderer);
		this.renderer = renderer;
	}

	@Override
	protected @Nullable ItemStack getStackForBone(GeoBone bone, PlushieItem animatable) {
		if (!bone.getName().equals("Hat")) {
			return null;
		}

		ItemStack plushieStack = this.renderer.getCurrentItemStack();
		if (plushieStack == null || plushieStack.isEmpty()) {
			return null;
		}

		String hat = PlushieItem.getHat(plushieStack);
		if (hat == null || hat.isBlank()) {
			return null;
		}

		// tryParse gives null for a malformed id and containsKey rejects unregistered ones, so bad
		// hat data just draws no hat.
		var hatId = ResourceLocation.tryParse(hat);
		if (hatId != null && BuiltInRegistries.ITEM.containsKey(hatId)) {
			return new ItemStack(BuiltInRegistries.ITEM.get(hatId));
		}

		return null;
	}

	@Override
	protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, PlushieItem animatable,
	                                  MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
		poseStack.pushPose();

		float scale = 0.4f;

		// The shift comes after the 0.4 scale, so it moves the hat 0.08 units down; the push and
		// pop keep both changes out of later drawing.
		poseStack.scale(scale, scale, scale);
		poseStack.translate(0.0, -0.2, 0.0);

		super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);

		poseStack.popPose();
	}

	@Override
	protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, PlushieItem animatable) {
		return ItemDisplayContext.HEAD;
	}
}
