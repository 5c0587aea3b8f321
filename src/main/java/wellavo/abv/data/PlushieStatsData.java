/*
 * Keeps per-player plushie statistics and one-time flags in a compound inside the player's
 * persistent NBT data. It awards advancements through ModAdvancements when counts reach set
 * thresholds. Discovery milestones read the size of the discovery set. Pet events update a running
 * total, a per-variant count map and a same-variant streak. The remaining hooks each set a boolean
 * flag and award only on the first call. Thresholds are tested with equality, so each milestone
 * fires on the single event that reaches it.
 */
package wellavo.abv.data;

import wellavo.abv.item.PlushieItem;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class PlushieStatsData {

    private static final String ROOT_KEY = "abv_plushie_stats";
    private static final String TOTAL_PETS = "total_pets";
    private static final String POSE_CHANGED = "pose_changed";
    private static final String PLACED_FIRST = "placed_first";
    private static final String CREATED_DUO = "created_duo";
    private static final String OPENED_ALBUM = "opened_album";
    private static final String SAME_STREAK_ID = "same_streak_id";
    private static final String SAME_STREAK_COUNT = "same_streak_count";
    private static final String SPECIFIC_PETS = "specific_pets";
    private static final String OWNED_TWO_SAME = "owned_two_same";

    // Вызывается после каждой новой разблокировки плюшки.
    public static void onDiscover(ServerPlayer player) {
        // The count already includes the new id; for example, the 10th discovery awards
        // collect_10. discover_all needs a non-empty registry. If the registry holds exactly 18
        // entries, the 18th find awards both fill_page and discover_all.
        int discovered = PlushieDiscoveryData.getDiscovered(player).size();
        int total = CollectibleManager.all().size();

        if (discovered == 1)  ModAdvancements.award(player, "plushies/first_discovery");
        if (discovered == 10) ModAdvancements.award(player, "plushies/collect_10");
        if (discovered == 25) ModAdvancements.award(player, "plushies/collect_25");
        if (discovered == 18) ModAdvancements.award(player, "plushies/fill_page");
        if (total > 0 && discovered == total) ModAdvancements.award(player, "plushies/discover_all");
    }

    // Вызывается каждый раз при погладке плюшки.
    public static void onPet(ServerPlayer player, String variant) {
        // Invalid variants return early without touching any statistic.
        if (variant == null || variant.isBlank() || variant.equals("unknown")) return;
        variant = variant.toLowerCase();

        CompoundTag root = getRoot(player);

        // Общая статистика поглаживаний.
        int totalPets = root.getInt(TOTAL_PETS) + 1;
        root.putInt(TOTAL_PETS, totalPets);
        // getInt returns 0 for a missing key, so the first pet stores 1 and only the 100th pet
        // awards pet_100.
        if (totalPets == 100) ModAdvancements.award(player, "plushies/pet_100");

        // Статистика поглаживаний по каждому типу.
        CompoundTag specific = getSpecificPets(root);
        // Counts are keyed by the lowercased variant. At 500 pets the advancement path is built
        // from the variant, so "mirelle" gives plushies/pet_specific/mirelle_500. If no such
        // advancement exists, the award is skipped silently.
        int specificCount = specific.getInt(variant) + 1;
        specific.putInt(variant, specificCount);
        root.put(SPECIFIC_PETS, specific);

        if (specificCount == 500) {
            ModAdvancements.award(player, "plushies/pet_specific/" + variant + "_500");
        }

        // Серия поглаживаний одного вида подряд.
        String lastId = root.getString(SAME_STREAK_ID);
        int streak = root.getInt(SAME_STREAK_COUNT);

        // A fresh player has an empty stored id, which a non-blank variant never matches, so the
        // streak starts at 1. Switching variants also resets it; for example, pets A, A, B, B
        // leave a streak of 2 for B. Only the 10th consecutive pet awards pet_same_10, and a
        // streak of 11 or more awards nothing further.
        if (variant.equals(lastId)) {
            streak++;
        } else {
            lastId = variant;
            streak = 1;
        }

        root.putString(SAME_STREAK_ID, lastId);
        root.putInt(SAME_STREAK_COUNT, streak);

        if (streak == 10) ModAdvancements.award(player, "plushies/pet_same_10");

        // All counter changes are written back together in this single save.
        saveRoot(player, root);
    }

    // Вызывается при смене позы плюшки.
    public static void onPoseChange(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        // The stored flag stops every later call, so the advancement is requested only on the
        // first recorded pose change. The place, duo and album hooks below follow the same
        // pattern.
        if (!root.getBoolean(POSE_CHANGED)) {
            root.putBoolean(POSE_CHANGED, true);
            saveRoot(player, root);
            ModAdvancements.award(player, "plushies/change_pose");
        }
    }

    // Вызывается при первой установке плюшки в мир.
    public static void onPlace(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        if (!root.getBoolean(PLACED_FIRST)) {
            root.putBoolean(PLACED_FIRST, true);
            saveRoot(player, root);
            ModAdvancements.award(player, "plushies/place_first");
        }
    }

    // Вызывается при создании пары плюшек.
    public static void onCreateDuo(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        if (!root.getBoolean(CREATED_DUO)) {
            root.putBoolean(CREATED_DUO, true);
            saveRoot(player, root);
            ModAdvancements.award(player, "plushies/create_duo");
        }
    }

    // Вызывается при открытии альбома плюшек.
    public static void onOpenAlbum(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        if (!root.getBoolean(OPENED_ALBUM)) {
            root.putBoolean(OPENED_ALBUM, true);
            saveRoot(player, root);
            ModAdvancements.award(player, "plushies/open_album");
        }
    }

    // Сканирует инвентарь на наличие 2+ плюшек одного типа.
    public static void onInventoryScan(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        // Once the flag is set, the whole scan is skipped.
        if (root.getBoolean(OWNED_TWO_SAME)) return;

        // Собираем все варианты плюшек в инвентаре.
        Set<String> owned = new HashSet<>();
        // Only the main inventory list is scanned here; armor and offhand slots are not.
        for (ItemStack stack : player.getInventory().items) {
            if (!(stack.getItem() instanceof PlushieItem)) continue;
            String variant = PlushieItem.getVariant(stack);
            if (variant == null || variant.isBlank() || variant.equals("unknown")) continue;
            owned.add(variant.toLowerCase());
        }

        // Counts are summed across stacks, so two stacks of one item qualify just as one stack of
        // two does. Variants are compared ignoring case to match the lowercased set.
        for (String id : owned) {
            // Считаем общее количество предметов этого варианта в инвентаре.
            int count = 0;
            for (ItemStack stack : player.getInventory().items) {
                if (!(stack.getItem() instanceof PlushieItem)) continue;
                String variant = PlushieItem.getVariant(stack);
                if (variant != null && variant.equalsIgnoreCase(id)) {
                    count += stack.getCount();
                }
            }
            if (count >= 2) {
                root.putBoolean(OWNED_TWO_SAME, true);
                saveRoot(player, root);
                ModAdvancements.award(player, "plushies/own_two_same");
                // Stops at the first variant that qualifies, since a single award is enough.
                return;
            }
        }
    }

    private static CompoundTag getSpecificPets(CompoundTag root) {
        if (!root.contains(SPECIFIC_PETS, Tag.TAG_COMPOUND)) {
            root.put(SPECIFIC_PETS, new CompoundTag());
        }
        return root.getCompound(SPECIFIC_PETS);
    }

    /**
     * Uses its own root key, separate from the discovery data, so the two compounds never share
     * entries.
     */
    private static CompoundTag getRoot(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            data.put(ROOT_KEY, new CompoundTag());
        }
        return data.getCompound(ROOT_KEY);
    }

    private static void saveRoot(ServerPlayer player, CompoundTag root) {
        player.getPersistentData().put(ROOT_KEY, root);
    }
}
