/*
 * Renders plushie minion entities with the shared PlushieModel, whose texture follows the minion's
 * variant. It adds the MinionEquipmentLayer and uses a fixed shadow radius of 0.4.
 */
package wellavo.abv.client.renderer;

import wellavo.abv.client.model.PlushieModel;
import wellavo.abv.client.renderer.layer.MinionEquipmentLayer;
import wellavo.abv.entity.minion.PlushieMinionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PlushieMinionRenderer extends GeoEntityRenderer<PlushieMinionEntity> {

	public PlushieMinionRenderer(EntityRendererProvider.Context context) {
		super(context, new PlushieModel<>());
		addRenderLayer(new MinionEquipmentLayer(this));
	}

	@Override
	public float getShadowRadius(PlushieMinionEntity entity) {
		return 0.4f;
	}
}
