/*
 * Tracks which collectible variants each server player has discovered, stored as a string list
 * inside the player's persistent NBT data. New discoveries come either from unlock or from
 * scanning the player's inventory for plushie items. Both paths go through unlockWithoutSync,
 * which checks the id against CollectibleManager, saves it, re-fires the discovery advancement and
 * calls PlushieStatsData.onDiscover. Client sync is a separate step: unlock and scanInventory each
 * send one SyncPlushieDiscoveryPayload with the full list, and only when something changed.
 */
package wellavo.abv.data;

import wellavo.abv.item.PlushieItem;
import wellavo.abv.network.payload.SyncPlushieDiscoveryPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlushieDiscoveryData {

    private static final String ROOT_KEY = "abv_plushie_discovery";
    private static final String DISCOVERED_KEY = "discovered";

    // Выдаётся заново через revoke+award при каждой новой находке, чтобы показать toast-уведомление.
    private static final ResourceLocation DISCOVERY_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "plushies/discovery");

    public static boolean hasDiscovered(ServerPlayer player, String id) {
        if (id == null || id.isBlank()) return false;
        // The stored list is read afresh on every call, so each check rebuilds the whole set from
        // NBT.
        return getDiscovered(player).contains(id.toLowerCase());
    }

    public static boolean unlock(ServerPlayer player, String id) {
        if (id == null || id.isBlank()) return false;

        // The result is true only for an id that is registered and was not already discovered.
        boolean unlocked = unlockWithoutSync(player, id);

        if (unlocked) {
            sync(player);
        }

        return unlocked;
    }

    /**
     * Covers the main inventory, armor and offhand slots. Routing every stack through the
     * non-syncing path means several new finds in one scan produce a single sync packet instead of
     * one each.
     */
    public static void scanInventory(ServerPlayer player) {
        boolean changed = false;

        for (ItemStack stack : player.getInventory().items) {
            changed |= checkStack(player, stack, false);
        }

        for (ItemStack stack : player.getInventory().armor) {
            changed |= checkStack(player, stack, false);
        }

        for (ItemStack stack : player.getInventory().offhand) {
            changed |= checkStack(player, stack, false);
        }

        if (changed) {
            sync(player);
        }
    }

    /**
     * Every call shown here passes false for syncImmediately, so the caller decides when to sync.
     */
    private static boolean checkStack(ServerPlayer player, ItemStack stack, boolean syncImmediately) {
        if (stack.isEmpty()) return false;
        if (!(stack.getItem() instanceof PlushieItem)) return false;

        String variant = PlushieItem.getVariant(stack);

        // A stack whose variant is missing, blank or "unknown" never counts as a discovery.
        if (variant == null || variant.isBlank() || variant.equals("unknown")) {
            return false;
        }

        boolean unlocked = unlockWithoutSync(player, variant);

        if (unlocked && syncImmediately) {
            sync(player);
        }

        return unlocked;
    }

    private static boolean unlockWithoutSync(ServerPlayer player, String id) {
        if (id == null || id.isBlank()) return false;

        id = id.toLowerCase();

        CollectibleDefinition def = CollectibleManager.get(id);

        // Ids absent from the current registry are rejected, so only registered variants can be
        // discovered.
        if (def == null) return false;

        Set<String> discovered = getDiscovered(player);

        if (discovered.contains(id)) {
            return false;
        }

        // The set is written to NBT before the advancement and stats hooks run. onDiscover
        // re-reads the stored set, so this order makes its count include the new id.
        discovered.add(id);
        saveDiscovered(player, discovered);

        triggerDiscoveryAdvancement(player);
        PlushieStatsData.onDiscover(player);

        return true;
    }

    // Пере-выдаёт advancement, чтобы клиент показал toast при каждой новой находке.
    // revoke сбрасывает прогресс, award выдаёт его заново.
    private static void triggerDiscoveryAdvancement(ServerPlayer player) {
        AdvancementHolder advancement =
                player.server.getAdvancements().get(DISCOVERY_ADVANCEMENT);

        if (advancement == null) return;

        player.getAdvancements().revoke(advancement, "trigger");
        player.getAdvancements().award(advancement, "trigger");
    }

    /**
     * Returns a new mutable set, and changes to it persist only through saveDiscovered. A missing
     * or wrongly typed entry yields an empty set.
     */
    public static Set<String> getDiscovered(ServerPlayer player) {
        Set<String> result = new HashSet<>();

        CompoundTag root = getRoot(player);

        if (!root.contains(DISCOVERED_KEY, Tag.TAG_LIST)) {
            return result;
        }

        ListTag list = root.getList(DISCOVERED_KEY, Tag.TAG_STRING);

        for (int i = 0; i < list.size(); i++) {
            result.add(list.getString(i).toLowerCase());
        }

        return result;
    }

    /**
     * Rebuilds the list from scratch in the set's hash order, skipping null or blank ids.
     */
    private static void saveDiscovered(ServerPlayer player, Set<String> discovered) {
        CompoundTag root = getRoot(player);

        ListTag list = new ListTag();

        for (String id : discovered) {
            if (id != null && !id.isBlank()) {
                list.add(StringTag.valueOf(id.toLowerCase()));
            }
        }

        root.put(DISCOVERED_KEY, list);

        player.getPersistentData().put(ROOT_KEY, root);
    }

    private static CompoundTag getRoot(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        // Creates an empty compound on first use, so callers never see a missing root.
        if (!data.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            data.put(ROOT_KEY, new CompoundTag());
        }

        return data.getCompound(ROOT_KEY);
    }

    /**
     * Each call sends the complete discovered list in one payload, not just the newly added ids.
     */
    public static void sync(ServerPlayer player) {
        List<String> discovered = new ArrayList<>(getDiscovered(player));

        PacketDistributor.sendToPlayer(
                player,
                new SyncPlushieDiscoveryPayload(discovered)
        );
    }
}
