/*
 * Handles an owner handing an item to their plushie minion and answers tag-based questions about
 * the minion's gear. tryEquipFromOwner checks ownership, an empty hand, the mod-namespace option
 * and the hat tag, then uses getMinionSlot to choose the main hand or the backpack. The previous
 * item goes back to the player before a one-item copy is placed, and the offered stack loses one
 * item outside creative mode. getWeaponBonusDamage derives extra damage from the item's registry
 * path.
 */
package wellavo.abv.entity.minion;

import wellavo.abv.AllAboutVtubers;
import wellavo.abv.registry.ModTags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class MinionEquipment {

    /**
     * When true, items outside the all_about_vtubers namespace are refused. With false, the &&
     * short-circuits and isFromThisMod is never called while equipping.
     */
    private static final boolean REQUIRE_OWN_MOD_ITEMS = false;
    private static final boolean DEBUG_EQUIP = true;

    private MinionEquipment() {
    }

    public enum MinionSlot {
        WEAPON,
        SHEARS,
        BACKPACK,
        NONE
    }

    public static InteractionResult tryEquipFromOwner(
            PlushieMinionEntity minion,
            Player player,
            InteractionHand hand
    ) {
        if (!minion.isOwnedBy(player)) {
            debug("blocked: player is not owner");
            return InteractionResult.PASS;
        }

        ItemStack offered = player.getItemInHand(hand);

        if (offered.isEmpty()) {
            debug("blocked: empty hand");
            return InteractionResult.PASS;
        }

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(offered.getItem());
        debug("trying item={}", id);

        if (REQUIRE_OWN_MOD_ITEMS && !isFromThisMod(offered)) {
            debug("blocked: item is not from this mod");
            return InteractionResult.PASS;
        }

        // Hat-tagged items are refused before the slot lookup, so an item that is in both the hat
        // tag and an equipment tag is still passed over.
        if (offered.is(ModTags.MINION_HATS)) {
            debug("blocked: hats are rarity cosmetics now, not manual equipment");
            return InteractionResult.PASS;
        }

        MinionSlot slot = getMinionSlot(offered);
        debug("slot={}", slot);

        if (slot == MinionSlot.NONE) {
            debug("blocked: item is not in any minion equipment tag");
            return InteractionResult.PASS;
        }

        // The minion gets its own single item, and the player's stack is shrunk separately below.
        // With a stack of 16 swords, one copy is equipped and 15 remain.
        ItemStack equipped = offered.copy();
        equipped.setCount(1);

        switch (slot) {
            case WEAPON, SHEARS -> {
                giveOldItemBack(player, minion.getMainHandItem());
                minion.setItemSlot(EquipmentSlot.MAINHAND, equipped);
                // A drop chance of 0 keeps the vanilla death-drop roll from dropping the main-hand
                // item.
                minion.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
                debug("equipped main hand={}", id);
            }

            case BACKPACK -> {
                giveOldItemBack(player, minion.getBackpackItem());
                minion.setBackpackItem(equipped);
                debug("equipped backpack={}", id);
            }

            default -> {
            }
        }

        // Creative players keep their whole stack, but the minion still receives its copy.
        if (!player.getAbilities().instabuild) {
            offered.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    private static void giveOldItemBack(Player player, ItemStack oldStack) {
        if (oldStack == null || oldStack.isEmpty()) {
            return;
        }

        // Copies are handed out rather than the minion's own stack, and a copy the inventory will
        // not take is dropped from the player instead.
        if (!player.getInventory().add(oldStack.copy())) {
            player.drop(oldStack.copy(), false);
        }
    }

    public static boolean isFromThisMod(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("all_about_vtubers");
    }

    /**
     * Tags are tested in the order weapon, shears, backpack, so an item in more than one tag takes
     * the first match.
     */
    public static MinionSlot getMinionSlot(ItemStack stack) {
        if (stack.is(ModTags.MINION_WEAPONS)) {
            return MinionSlot.WEAPON;
        }

        if (stack.is(ModTags.MINION_SHEARS)) {
            return MinionSlot.SHEARS;
        }

        if (stack.is(ModTags.MINION_BACKPACKS)) {
            return MinionSlot.BACKPACK;
        }

        return MinionSlot.NONE;
    }

    public static boolean isWeapon(ItemStack stack) {
        return stack.is(ModTags.MINION_WEAPONS);
    }

    public static boolean isShears(ItemStack stack) {
        return stack.is(ModTags.MINION_SHEARS);
    }

    public static float getWeaponBonusDamage(ItemStack stack) {
        if (stack.isEmpty() || !isWeapon(stack)) {
            return 0.0F;
        }

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // The exact cardboard sword id is checked first because its path contains "sword" and
        // would otherwise get 4. The later checks are substring tests taken in order:
        // "iron_battleaxe" gives 6, a path containing both "sword" and "axe" gives 4, and a weapon
        // matching none of them gives 2.
        if (id.equals(ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "cardboard_sword"))) {
            return 2.0F;
        }

        String path = id.getPath();

        if (path.contains("sword")) {
            return 4.0F;
        }

        if (path.contains("axe")) {
            return 6.0F;
        }

        if (path.contains("dagger")) {
            return 3.0F;
        }

        return 2.0F;
    }

    private static void debug(String message, Object... args) {
        if (DEBUG_EQUIP) {
            AllAboutVtubers.LOGGER.info("[MinionEquipment] " + message, args);
        }
    }
}
