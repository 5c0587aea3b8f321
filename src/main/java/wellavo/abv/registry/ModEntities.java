/*
 * Registers the plushie minion entity type, a creature-category mob, in a deferred register that
 * must be attached to the mod event bus.
 */
package wellavo.abv.registry;

import wellavo.abv.entity.minion.PlushieMinionEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "all_about_vtubers");

    public static final DeferredHolder<EntityType<?>, EntityType<PlushieMinionEntity>> PLUSHIE_MINION =
            ENTITIES.register("plushie_minion",
                    () -> EntityType.Builder.<PlushieMinionEntity>of(PlushieMinionEntity::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.6f)
                            .clientTrackingRange(8)
                            .updateInterval(3)
                            .build("plushie_minion"));
}
