/*
 * Renders the claw machine block entity with ClawMachineModel plus a ClawMachinePlushieLayer,
 * turning the model to the block's facing. The nested Item renderer draws the same model for the
 * claw machine item, without that layer.
 */
package wellavo.abv.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.client.model.ClawMachineModel;
import wellavo.abv.client.renderer.layer.ClawMachinePlushieLayer;
import wellavo.abv.item.ClawMachineItem;

import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ClawMachineRenderer extends GeoBlockRenderer<ClawMachineBlockEntity> {

	public ClawMachineRenderer() {
		super(new ClawMachineModel<>());
		addRenderLayer(new ClawMachinePlushieLayer(this));
	}

	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		// Up and down facings fall to the default and keep the north orientation.
		float rotation = switch (facing) {
			case NORTH -> 0.0f;
			case SOUTH -> 180.0f;
			case WEST -> 90.0f;
			case EAST -> -90.0f;
			default -> 0.0f;
		};
		poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
	}

	public static class Item extends GeoItemRenderer<ClawMachineItem> {
		public Item() {
			super(new ClawMachineModel<>());
		}
	}
}
