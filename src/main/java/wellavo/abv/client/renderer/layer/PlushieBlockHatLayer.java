/*
 * Draws a hat item on the Hat bone of a plushie block model. The hat id comes from the owning
 * PlushieRenderer's getForcedHat rather than from the block entity. It is parsed as a resource
 * location and looked up in the item registry. The stack is then drawn at 0.4 scale, shifted down,
 * in the HEAD display context.
 */
package wellavo.abv.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.client.renderer.PlushieRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class PlushieBlockHatLayer
		extends BlockAndItemGeoLayer<PlushieBlockEntity> {

	/**
	 * Kept as a PlushieRenderer, not just the base renderer, so getStackForBone can read its
	 * forced hat.
	 */
	private final PlushieRenderer renderer;

	public PlushieBlockHatLayer(PlushieRenderer renderer) {
		super(renderer);
		this.renderer = renderer;
	}

	@Override
	protected @Nullable ItemStack getStackForBone(
			GeoBone bone,
			PlushieBlockEntity animatable
	) {

		if (!bone.getName().equals("Hat"))
			return null;

		String hat = renderer.getForcedHat();

		if (hat == null || hat.isBlank())
			return null;

		// tryParse gives null for a malformed id. The containsKey check also skips ids under which
		// no item is registered, so no stack is built for them.
		ResourceLocation hatId = ResourceLocation.tryParse(hat);
		if (hatId == null || !BuiltInRegistries.ITEM.containsKey(hatId)) {
			return null;
		}

		return new ItemStack(BuiltInRegistries.ITEM.get(hatId));
	}

	@Override
	protected void renderStackForBone(
			PoseStack poseStack,
			GeoBone bone,
			ItemStack stack,
			PlushieBlockEntity animatable,
			MultiBufferSource bufferSource,
			float partialTick,
			int packedLight,
			int packedOverlay
	) {

		poseStack.pushPose();

		// Scale is applied before the translate, so the -0.2 shift is itself scaled, moving 0.2 *
		// 0.4 = 0.08 units in the bone's space.
		float scale = 0.4f;

		poseStack.scale(scale, scale, scale);

		poseStack.translate(0.0, -0.2, 0.0);

		super.renderStackForBone(
				poseStack,
				bone,
				stack,
				animatable,
				bufferSource,
				partialTick,
				packedLight,
				packedOverlay
		);

		poseStack.popPose();
	}

	@Override
	protected ItemDisplayContext getTransformTypeForStack(
			GeoBone bone,
			ItemStack stack,
			PlushieBlockEntity animatable
	) {
		return ItemDisplayContext.HEAD;
	}
}
