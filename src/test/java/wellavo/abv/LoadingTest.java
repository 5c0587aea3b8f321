/*
 * Checks that starting the launcher registers everything the mod declares. That covers nine items,
 * two blocks with their block entity types, three sounds, the creative tab, two client-bound
 * payloads, the minion's attributes and renderers, the plushie item's custom renderer and the
 * three built-in plushie ids in order.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.registry.ModBlockEntities;
import wellavo.abv.registry.ModEntities;
import wellavo.abv.registry.ModItems;

class LoadingTest {

    private static ResourceLocation id(String path) {
        // Every checked id is under the mod's namespace.
        return ResourceLocation.fromNamespaceAndPath(AllAboutVtubers.MODID, path);
    }

    @Test
    void theLauncherLoadsAndRegistersEverythingTheModDeclares() {
        Launcher game = Launcher.start();

        for (String item : List.of("plushie", "plushie_album", "twitch_partner_badge", "claw_machine", "vtuber_coin",
                "cardboard_sword", "frog_bucket_hat", "flower_garden_hat", "mushroom_hat")) {
            // Each name is the failure message, so a failing run shows which registration is
            // missing.
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        for (String block : List.of("plushie", "claw_machine")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(block)), block);
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id(block)), block);
        }
        for (String sound : List.of("coin_insert", "claw_pickup", "claw_reward")) {
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id(sound)), sound);
        }
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("all_about_vtubers")));
        // Both payloads are registered as sent from server to client during play.
        assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.keySet().containsAll(List.of(id("sync_plushie_definitions"), id("sync_plushie_discovery"))));

        // Creating a living entity needs its attributes.
        assertEquals(20.0F, ModEntities.PLUSHIE_MINION.get().create(game.level).getMaxHealth());

        // Both block entity types need registered renderers, because their blocks use the
        // ENTITYBLOCK_ANIMATED shape and draw no model of their own.
        assertTrue(EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.keySet()
                .containsAll(List.of(ModBlockEntities.PLUSHIE.get(), ModBlockEntities.CLAW_MACHINE_BE.get())));
        assertTrue(EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.containsKey(ModEntities.PLUSHIE_MINION.get()));
        // The plushie item is drawn by a custom item renderer.
        assertNotNull(IClientItemExtensions.of(ModItems.PLUSHIE.get()).getCustomRenderer());

        // The ids are compared as a list, so their loading order matters: mirelle, pebblow,
        // lunaria.
        assertEquals(List.of("mirelle", "pebblow", "lunaria"), List.copyOf(CollectibleManager.getIds()));
    }
}
