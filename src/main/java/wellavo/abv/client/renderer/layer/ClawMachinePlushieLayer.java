/*
 * Renders plushie items on three named bones of a claw machine model as a GeckoLib layer.
 * getStackForBone picks each slot's variant and hat from the block entity by bone name.
 * renderStackForBone shrinks the result to 0.4 scale around the base rendering, and every stack is
 * drawn in the FIXED display context.
 */
package wellavo.abv.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.item.PlushieItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class ClawMachinePlushieLayer extends BlockAndItemGeoLayer<ClawMachineBlockEntity> {

	public ClawMachinePlushieLayer(GeoRenderer<ClawMachineBlockEntity> renderer) {
		super(renderer);
	}

	@Override
	protected @Nullable ItemStack getStackForBone(GeoBone bone, ClawMachineBlockEntity animatable) {

		String variant;
		String hat;

		// Only the three plushie bones get an item; any other bone returns null, so the base layer
		// draws nothing there.
		switch (bone.getName()) {

			case "plushie_machine_1" -> {
				variant = animatable.getPlushie1();
				hat = animatable.getHat1();
			}

			case "plushie_machine_2" -> {
				variant = animatable.getPlushie2();
				hat = animatable.getHat2();
			}

			case "plushie_machine_3" -> {
				variant = animatable.getPlushie3();
				hat = animatable.getHat3();
			}

			default -> {
				return null;
			}
		}

		// An empty slot is a null or blank variant, for example "  ", and draws nothing. The hat
		// is passed to create unchecked, so it may still be null or blank here.
		if (variant == null || variant.isBlank())
			return null;

		return PlushieItem.create(variant, hat);
	}
	
	@Override
	protected void renderStackForBone(
			PoseStack poseStack,
			GeoBone bone,
			ItemStack stack,
			ClawMachineBlockEntity animatable,
			MultiBufferSource bufferSource,
			float partialTick,
			int packedLight,
			int packedOverlay
	) {

		// The push and pop keep the 0.4 scale from leaking into the rendering of later bones.
		poseStack.pushPose();

		poseStack.scale(0.4f, 0.4f, 0.4f);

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
			ClawMachineBlockEntity animatable
	) {
		return ItemDisplayContext.FIXED;
	}
}
