/*
 * Tests how plushie discoveries, the starting album and pet counts are kept per player. Carrying a
 * plushie of a known variant, in the main inventory or the off hand, marks it discovered after
 * some ticks, fills the client cache and awards advancements in a fixed order, while unknown
 * variants are ignored. The album is handed out only once, even across a respawn and a relog, and
 * is dropped at the player when the inventory is full. Discoveries and pet counts outlive a
 * respawn.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import wellavo.abv.client.discovery.PlushieDiscoveryClientCache;
import wellavo.abv.data.PlushieDiscoveryData;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModItems;

class DiscoveryTest {

    private static long albums(ServerPlayer player) {
        // Counts album stacks, not items, and only in the main inventory.
        return player.getInventory().items.stream().filter(stack -> stack.is(ModItems.PLUSHIE_ALBUM.get())).count();
    }

    @Test
    void theAlbumIsGivenOnceAndDiscoveriesSurviveRespawn() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Ann");
        // The first login gives exactly one album.
        assertEquals(1, albums(player));

        player.getInventory().add(PlushieItem.create("mirelle", ""));
        game.tick(20);
        player = game.respawn(player, true);
        game.logout(player);
        // Neither the respawn nor the relog may hand out a second album or lose the discovery.
        player = game.login("Ann");

        assertEquals(1, albums(player));
        assertTrue(PlushieDiscoveryData.hasDiscovered(player, "mirelle"));
        // The client-side cache holds the one discovery after the relog too.
        assertEquals(1, PlushieDiscoveryClientCache.count());
    }

    @Test
    void petCountsSurviveDeath() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Pat");
        BlockPos pos = new BlockPos(0, 0, 2);
        TestWorld.placePlushie(game, player, pos, "mirelle", "");
        // Sixty pets come before the respawn and forty after. The Best Friend toast is expected
        // only if the count carries over the respawn.
        for (int i = 0; i < 60; i++) game.useItemOn(player, pos, Direction.UP);
        player = game.respawn(player, false);
        for (int i = 0; i < 40; i++) game.useItemOn(player, pos, Direction.UP);
        assertTrue(player.getAdvancements().toasts.contains("Best Friend"), player.getAdvancements().toasts.toString());
    }

    @Test
    void aFirstLoginWithAFullInventoryDropsTheAlbumAtThePlayer() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Bob");
        // A full inventory leaves no slot for the album.
        player.getInventory().items.replaceAll(stack -> new ItemStack(Items.SHEARS));
        // As for a player saved before the mod was added.
        player.getPersistentData().putBoolean("abv_got_plushie_album", false);
        game.logout(player);

        // The flag set to false makes this login hand out the album again, and with no room it is
        // dropped.
        player = game.login("Bob");

        // No album was squeezed into the full inventory.
        assertEquals(0, albums(player));
        assertTrue(game.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(ModItems.PLUSHIE_ALBUM.get())));
    }

    @Test
    void carriedPlushiesOfKnownVariantsAreDiscoveredWithTheirAdvancements() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Cai");
        List<String> toasts = player.getAdvancements().toasts;

        player.getInventory().add(PlushieItem.create("mirelle", ""));
        game.tick(20);
        assertTrue(PlushieDiscoveryClientCache.has("mirelle"));
        // The toasts arrive in order: the general discovery toast, then the first-discovery
        // advancement.
        assertEquals(List.of("Plushie Discovered!", "First Discovery"), toasts);

        player.getInventory().add(PlushieItem.create("pebblow", ""));
        player.getInventory().add(PlushieItem.create("pebblow", ""));
        // Two pebblow stacks make one discovery, and "nobody" is no known variant, so only one
        // pair of toasts follows.
        player.getInventory().add(PlushieItem.create("nobody", ""));
        game.tick(20);
        assertEquals(List.of("Plushie Discovered!", "First Discovery", "Plushie Discovered!", "Double Trouble"), toasts);

        // The off hand is checked as well, and this third known variant completes the set.
        player.getInventory().offhand.set(0, PlushieItem.create("lunaria", ""));
        game.tick(20);
        // Positions 4 and 5 hold the two toasts added by this third discovery.
        assertEquals(List.of("Plushie Discovered!", "Gotta Collect Them All"), toasts.subList(4, 6));
        assertEquals(3, PlushieDiscoveryClientCache.count());
        assertFalse(PlushieDiscoveryData.hasDiscovered(player, "nobody"));
    }
}
