/*
 * Renders a plushie block as either one plushie or two side by side. render applies the block's
 * facing and a short squish once, then calls renderSingle for each plushie. renderSingle offsets
 * and turns its copy and sets forcedVariant and forcedHat around the GeckoLib render, so
 * getTextureLocation and getForcedHat report that copy's data.
 */
package wellavo.abv.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.client.model.PlushieModel;
import wellavo.abv.client.renderer.layer.PlushieBlockHatLayer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PlushieRenderer extends GeoBlockRenderer<PlushieBlockEntity> {
	/**
	 * Null outside renderSingle, so getTextureLocation then falls back to the block entity's own
	 * variant.
	 */
	private String forcedVariant = null;
	private String forcedHat = null;

	public PlushieRenderer(BlockEntityRendererProvider.Context context) {
		super(new PlushieModel<>());

		addRenderLayer(new PlushieBlockHatLayer(this));
	}

	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		// Facing is applied in render() around the block center instead.
	}

	@Override
	public ResourceLocation getTextureLocation(PlushieBlockEntity animatable) {
		String variant = forcedVariant;

		if (variant == null || variant.isBlank()) {
			variant = animatable.getVariant();
		}

		if (variant == null || variant.isBlank() || variant.equals("unknown")) {
			variant = "ikta";
		}

		return ResourceLocation.fromNamespaceAndPath(
				"all_about_vtubers",
				"textures/block/plushie/" + variant.toLowerCase() + ".png"
		);
	}

	public String getForcedHat() {
		return forcedHat;
	}

	@Override
	public void render(PlushieBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		poseStack.pushPose();
		applyFacing(be, poseStack);
		applySquish(be, partialTick, poseStack);

		// The pair sits 0.22 blocks either side of centre, turned 12.5 degrees in opposite
		// directions.
		if (be.hasSecondPlushie()) {
			// Left Plushie
			renderSingle(be, be.getVariant(), be.getHat(), -0.22, 0.0, 0.0, -12.5f, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
			// Right Plushie
			renderSingle(be, be.getVariant2(), be.getHat2(), 0.22, 0.0, 0.0, 12.5f, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
		} else {
			// Single Plushie
			renderSingle(be, be.getVariant(), be.getHat(), 0.0, 0.0, 0.0, 0.0f, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
		}

		poseStack.popPose();
	}

	private void renderSingle(PlushieBlockEntity be, String variant, String hat, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		poseStack.pushPose();

		// The offset is applied inside the already-faced frame, and the turn is made about the
		// block centre (0.5, 0.5) rather than the corner.
		poseStack.translate(x, y, z);
		poseStack.translate(0.5, 0, 0.5);
		poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
		poseStack.translate(-0.5, 0, -0.5);

		this.forcedVariant = variant;
		this.forcedHat = hat;
		super.render(be, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
		// Clearing both fields afterwards keeps the forced values from leaking into a later
		// render.
		this.forcedVariant = null;
		this.forcedHat = null;

		poseStack.popPose();
	}

	private void applyFacing(PlushieBlockEntity be, PoseStack poseStack) {
		Direction facing = be.getFacing();
		float rotation = switch (facing) {
			case NORTH -> 0.0f;
			case SOUTH -> 180.0f;
			case WEST -> 90.0f;
			case EAST -> -90.0f;
			default -> 0.0f;
		};

		// Rotating between the two opposite translations turns the plushie about the block centre.
		poseStack.translate(0.5, 0, 0.5);
		poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
		poseStack.translate(-0.5, 0, -0.5);
	}

	private void applySquish(PlushieBlockEntity be, float partialTick, PoseStack poseStack) {
		// Without a level there is no game time to measure the squish against.
		if (be.getLevel() == null) {
			return;
		}

		long age = be.getLevel().getGameTime() - be.getLastSquishTime();
		// The squish lasts 8 ticks, and a negative age is ignored as well.
		if (age < 0 || age >= 8) {
			return;
		}

		// Example: age 4 with partialTick 0 gives progress 0.5 and sin 1, so the X/Z scale is 1.10
		// and the Y scale is 0.75.
		float progress = (age + partialTick) / 8.0f;

		// Smooth bounce:
		// 0.0 -> normal
		// 0.5 -> squished
		// 1.0 -> normal
		float squish = (float) Math.sin(progress * Math.PI);

		// X/Z bulge, Y compression.
		float xzScale = 1.0f + squish * 0.10f;
		float yScale = 1.0f - squish * 0.25f;

		// Only X and Z are shifted, so the base stays at y 0 while the plushie squashes around its
		// vertical axis.
		poseStack.translate(0.5, 0, 0.5);
		poseStack.scale(xzScale, yScale, xzScale);
		poseStack.translate(-0.5, 0, -0.5);
	}
}
