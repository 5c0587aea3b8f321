/*
 * Keeps per-player plushie state in step on the server across login, logout, respawn and regular
 * ticks. On login it grants the album once, sends the collectible definitions, marks owned minions
 * within range as having their owner online, then scans the inventory and syncs discovery data.
 * Logout marks those minions offline. A clone copies three persistent-data entries to the new
 * player and repeats the definition sync, minion update and discovery sync. Every twentieth game
 * tick the inventory is scanned for both discovery and stats.
 */
package wellavo.abv.event;

import wellavo.abv.data.CollectibleManager;
import wellavo.abv.data.PlushieDiscoveryData;
import wellavo.abv.data.PlushieStatsData;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.network.payload.SyncPlushieDefinitionsPayload;
import wellavo.abv.registry.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlushieDiscoveryEvents {

    /**
     * Inflation added on every side of the player's bounding box when looking for owned minions;
     * only loaded minions inside that box in the player's current level have their offline flag
     * changed.
     */
    private static final double MINION_SEARCH_RANGE = 512.0D;
    /**
     * Persistent-data flag that makes the album grant happen at most once per player; it is
     * carried across clones so a respawn never grants a second album.
     */
    private static final String GOT_ALBUM_TAG = "abv_got_plushie_album";

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        giveAlbumFirstLogin(player);
        syncDefinitions(player);

        // Mark nearby owned minions as having their owner online again.
        setOwnedMinionsOffline(player, false);

        PlushieDiscoveryData.scanInventory(player);
        PlushieDiscoveryData.sync(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        setOwnedMinionsOffline(player, true);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) return;
        if (!(event.getOriginal() instanceof ServerPlayer oldPlayer)) return;

        // Discovery data, the album flag and the plushie stats are copied to the new player so they
        // survive respawn; a missing compound copies as empty.
        newPlayer.getPersistentData().put(
                "abv_plushie_discovery",
                oldPlayer.getPersistentData().getCompound("abv_plushie_discovery")
        );

        newPlayer.getPersistentData().putBoolean(
                GOT_ALBUM_TAG,
                oldPlayer.getPersistentData().getBoolean(GOT_ALBUM_TAG)
        );

        newPlayer.getPersistentData().put(
                "abv_plushie_stats",
                oldPlayer.getPersistentData().getCompound("abv_plushie_stats")
        );

        // Unlike login, no album grant and no inventory scan run here; the copied flag and
        // discovery data are used as they are.
        syncDefinitions(newPlayer);

        setOwnedMinionsOffline(newPlayer, false);

        PlushieDiscoveryData.sync(newPlayer);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Limits the work to game times divisible by 20, e.g. 20, 40 and 60, which is once a
        // second at the normal 20 ticks per second.
        if (player.level().getGameTime() % 20L != 0L) return;

        PlushieDiscoveryData.scanInventory(player);
        PlushieStatsData.onInventoryScan(player);
    }

    private static void giveAlbumFirstLogin(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Already granted, so nothing is given.
        if (data.getBoolean(GOT_ALBUM_TAG)) return;

        var album = new ItemStack(ModItems.PLUSHIE_ALBUM.get());
        // A full inventory makes the album drop into the world instead; the flag below is set in
        // both cases.
        if (!player.getInventory().add(album)) {
            player.drop(album, false);
        }

        data.putBoolean(GOT_ALBUM_TAG, true);
    }

    private static void syncDefinitions(ServerPlayer player) {
        // Sends the full list from CollectibleManager in one payload to this player only.
        PacketDistributor.sendToPlayer(
                player,
                new SyncPlushieDefinitionsPayload(CollectibleManager.allAsList())
        );
    }

    private static void setOwnedMinionsOffline(ServerPlayer player, boolean offline) {
        if (!(player.level() instanceof ServerLevel level)) return;

        // Owners are matched by UUID, so after a clone the new player object still finds the same
        // minions; minions with no owner fail the null check and are skipped.
        List<PlushieMinionEntity> minions = level.getEntitiesOfClass(
                PlushieMinionEntity.class,
                player.getBoundingBox().inflate(MINION_SEARCH_RANGE),
                minion -> minion.getOwnerUUID() != null && minion.getOwnerUUID().equals(player.getUUID())
        );

        for (PlushieMinionEntity minion : minions) {
            minion.setOwnerOffline(offline);
        }
    }
}
