/*
 * Registers three sound events through one helper. The helper uses each name both as the registry
 * key and as the sound's location under the mod namespace.
 */
package wellavo.abv.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "all_about_vtubers");

    public static final DeferredHolder<SoundEvent, SoundEvent> COIN_INSERT = register("coin_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> CLAW_PICKUP = register("claw_pickup");
    public static final DeferredHolder<SoundEvent, SoundEvent> CLAW_REWARD = register("claw_reward");

    /**
     * createFixedRangeEvent sets the hearing distance to a constant 8 blocks, so the range does
     * not scale with the volume the sound is played at. Each call adds a deferred entry that
     * resolves only after SOUND_EVENTS is attached to the mod event bus.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createFixedRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("all_about_vtubers", name),
                        8.0f
                ));
    }
}
