/*
 * Checks three things about plushie data: the order of the creative tab, plushie definitions that
 * a data pack adds or overrides, and the network payloads that sync definitions and discoveries.
 * The game is started through Launcher, and the data-pack test also hands it a temporary folder as
 * its pack. Expected tab lists mix item ids and variant names, because tabEntries turns plushie
 * stacks into their variant.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import wellavo.abv.data.CollectibleDefinition;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.network.payload.SyncPlushieDefinitionsPayload;
import wellavo.abv.network.payload.SyncPlushieDiscoveryPayload;

class PlushieDataTest {

    /**
     * Maps plushie stacks to their variant and every other stack to its item string, so one list
     * can check the order across both kinds; it first requires the tab's icon to be a plushie.
     */
    private static List<String> tabEntries() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(AllAboutVtubers.MODID, "all_about_vtubers"));
        assertTrue(tab.getIconItem().getItem() instanceof PlushieItem);
        return tab.getDisplayItems().stream()
                .map(stack -> stack.getItem() instanceof PlushieItem ? PlushieItem.getVariant(stack) : stack.getItem().toString()).toList();
    }

    @Test
    void theCreativeTabListsTheMachineCoinBadgeAlbumThenOnePlushiePerVariant() {
        Launcher.start();

        // The four non-plushie items come first, then one entry for each built-in variant, in this
        // order.
        assertEquals(List.of("all_about_vtubers:claw_machine", "all_about_vtubers:vtuber_coin", "all_about_vtubers:twitch_partner_badge",
                "all_about_vtubers:plushie_album", "mirelle", "pebblow", "lunaria"), tabEntries());
    }

    /**
     * The temporary pack starts empty, so the data folders have to be created before a file can be
     * written into them.
     */
    private static void write(Path file, String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void aDataPackAddsAndOverridesVariantsOfTheModsNamespaceOnly(@TempDir Path pack) throws IOException {
        // Four cases: a new variant, an override of the built-in mirelle, a file with no fields,
        // and a file under a namespace other than the mod's.
        write(pack.resolve("data/all_about_vtubers/plushies/kira.json"), "{\"name\": \"Kira\", \"description\": \"Twitch.tv/kira.\"}");
        write(pack.resolve("data/all_about_vtubers/plushies/mirelle.json"), "{\"name\": \"Queen Mirelle\"}");
        write(pack.resolve("data/all_about_vtubers/plushies/nameless.json"), "{}");
        write(pack.resolve("data/other_pack/plushies/x.json"), "{\"name\": \"X\"}");

        Launcher.start(pack);

        assertEquals(new CollectibleDefinition("kira", "Kira", "Twitch.tv/kira."), CollectibleManager.get("kira"));
        // The override's file has no description, so the expected description is the empty string.
        assertEquals(new CollectibleDefinition("mirelle", "Queen Mirelle", ""), CollectibleManager.get("mirelle"));
        // A file with no name falls back to its file id as the name.
        assertEquals("nameless", CollectibleManager.get("nameless").name());
        // Files outside the mod's namespace are not loaded, so "x" has no definition.
        assertNull(CollectibleManager.get("x"));
        // Indices 4 to 8 skip the four non-plushie items: the overridden mirelle stays in its
        // place, and the new kira and nameless come after the built-in variants.
        assertEquals(List.of("mirelle", "pebblow", "lunaria", "kira", "nameless"), tabEntries().subList(4, 9));
    }

    @Test
    void bothPayloadsComeBackEqualAfterEncodingAndDecoding() {
        SyncPlushieDefinitionsPayload definitions = new SyncPlushieDefinitionsPayload(List.of(
                new CollectibleDefinition("mirelle", "Mirelle", "Twitch.tv/mirellevt."), new CollectibleDefinition("ümi", "Ümi ✿", "")));
        // The duplicate "mirelle" must come back as well, so the codec keeps a list rather than a
        // set.
        SyncPlushieDiscoveryPayload discovered = new SyncPlushieDiscoveryPayload(List.of("mirelle", "mirelle", "pebblow"));

        // All three payloads share one buffer and are decoded in the order they were encoded, so
        // each decode must read exactly its own bytes.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        SyncPlushieDefinitionsPayload.STREAM_CODEC.encode(buffer, definitions);
        SyncPlushieDiscoveryPayload.STREAM_CODEC.encode(buffer, discovered);
        SyncPlushieDiscoveryPayload.STREAM_CODEC.encode(buffer, new SyncPlushieDiscoveryPayload(List.of()));

        assertEquals(definitions, SyncPlushieDefinitionsPayload.STREAM_CODEC.decode(buffer));
        assertEquals(discovered, SyncPlushieDiscoveryPayload.STREAM_CODEC.decode(buffer));
        assertEquals(new SyncPlushieDiscoveryPayload(List.of()), SyncPlushieDiscoveryPayload.STREAM_CODEC.decode(buffer));
        // No bytes left over means no decode stopped early, including the one for the empty list.
        assertEquals(0, buffer.readableBytes());
    }
}
