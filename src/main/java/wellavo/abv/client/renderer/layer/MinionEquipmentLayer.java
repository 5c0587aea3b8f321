/*
 * Draws a plushie minion's held item, hat and backpack on the model bones named Right Hand, Hat
 * and Body. renderForBone is called per bone and matches the name. It then hands the entity's
 * stack, with a fixed offset, rotation, scale and display context, to renderItem. renderItem
 * applies these inside its own pose push and pop and draws through the vanilla item renderer.
 * Other bones draw nothing.
 */
package wellavo.abv.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import wellavo.abv.entity.minion.PlushieMinionEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class MinionEquipmentLayer extends GeoRenderLayer<PlushieMinionEntity> {

	public MinionEquipmentLayer(GeoRenderer<PlushieMinionEntity> renderer) {
		super(renderer);
	}

	@Override
	public void renderForBone(
			PoseStack poseStack,
			PlushieMinionEntity entity,
			GeoBone bone,
			RenderType renderType,
			MultiBufferSource bufferSource,
			VertexConsumer buffer,
			float partialTick,
			int packedLight,
			int packedOverlay
	) {

		String boneName = bone.getName();

		if (boneName.equals("Right Hand")) {
			// The main-hand item is offset slightly right, up and along -Z, tipped -90 degrees
			// about X, at full scale.
			renderItem(
					entity.getMainHandItem(),
					poseStack,
					bufferSource,
					entity,
					packedLight,
					packedOverlay,
					ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
					0.16, 0.28, -0.1,
					-90f, 0f, 0f,
					1.0f
			);
			return;
		}

		if (boneName.equals("Hat")) {

			// The hat is raised 0.8 units and drawn at 0.4 scale in the HEAD display context.
			renderItem(
					entity.getHatItem(),
					poseStack,
					bufferSource,
					entity,
					packedLight,
					packedOverlay,
					ItemDisplayContext.HEAD,
					0.0, 0.8, -0.05,
					0f, 0f, 0f,
					0.4f
			);
			return;
		}

		if (boneName.equals("Body")) {

			// The backpack is pushed 0.15 along Z and turned 180 degrees about Y, drawn in the
			// FIXED context.
			renderItem(
					entity.getBackpackItem(),
					poseStack,
					bufferSource,
					entity,
					packedLight,
					packedOverlay,
					ItemDisplayContext.FIXED,
					0.0, 0.0, 0.15,
					0f, 180f, 0f,
					1.0f
			);
		}
	}

	private void renderItem(
			ItemStack stack,
			PoseStack poseStack,
			MultiBufferSource bufferSource,
			PlushieMinionEntity entity,
			int packedLight,
			int packedOverlay,
			ItemDisplayContext context,
			double x,
			double y,
			double z,
			float rotX,
			float rotY,
			float rotZ,
			float scale
	) {

		// A null or empty slot returns before pushPose, so the pose stack is left untouched.
		if (stack == null || stack.isEmpty())
			return;

		poseStack.pushPose();

		// Translation is applied before scaling, so the offsets are not shrunk by the scale; the
		// X, Y and Z rotations follow in that order.
		poseStack.translate(x, y, z);
		poseStack.scale(scale, scale, scale);

		poseStack.mulPose(Axis.XP.rotationDegrees(rotX));
		poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
		poseStack.mulPose(Axis.ZP.rotationDegrees(rotZ));

		// The final 0 is a fixed seed, so the item model is chosen the same way every frame.
		Minecraft.getInstance().getItemRenderer().renderStatic(
				stack,
				context,
				packedLight,
				packedOverlay,
				poseStack,
				bufferSource,
				entity.level(),
				0
		);

		poseStack.popPose();
	}
}
