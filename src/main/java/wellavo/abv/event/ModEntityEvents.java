/*
 * Registers the plushie minion's attribute set with NeoForge during the entity attribute creation
 * event, built from the minion class's own attribute builder.
 */
package wellavo.abv.event;

import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.registry.ModEntities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public class ModEntityEvents {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(
                ModEntities.PLUSHIE_MINION.get(),
                PlushieMinionEntity.createAttributes().build()
        );
    }
}
