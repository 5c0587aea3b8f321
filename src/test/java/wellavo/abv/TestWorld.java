/*
 * Helpers that act through the same held-item and use path the tests check, so placing or making a
 * minion works only if those actions do. placePlushie and spawnMinion each return the object they
 * produced, looked up in the level after the use.
 */
package wellavo.abv;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import standin.Launcher;
import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModItems;

/** What the tests do the way a player would: hold a stack, place a plushie, make a minion with the badge. */
final class TestWorld {

    /**
     * Replaces the main-hand stack outright; whatever was held before is discarded.
     */
    static void hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /**
     * Uses the stack on the top face at pos and casts whatever block entity ends up at pos, so it
     * relies on the plushie being placed at pos itself.
     */
    static PlushieBlockEntity placePlushie(Launcher game, ServerPlayer player, BlockPos pos, String variant, String hat) {
        hold(player, PlushieItem.create(variant, hat));
        game.useItemOn(player, pos, Direction.UP);
        return (PlushieBlockEntity) game.level.getBlockEntity(pos);
    }

    /**
     * Places a plushie with no hat, then uses the badge on it. The minion is searched for from one
     * block below pos up to two above and is filtered by owner; get(0) throws if none was spawned.
     */
    static PlushieMinionEntity spawnMinion(Launcher game, ServerPlayer player, BlockPos pos, String variant) {
        placePlushie(game, player, pos, variant, "");
        hold(player, new ItemStack(ModItems.TWITCH_PARTNER_BADGE.get()));
        game.useItemOn(player, pos, Direction.UP);
        return game.level.getEntitiesOfClass(PlushieMinionEntity.class, new AABB(pos.getX() - 1, pos.getY() - 1, pos.getZ() - 1,
                pos.getX() + 2, pos.getY() + 2, pos.getZ() + 2), minion -> minion.isOwnedBy(player)).get(0);
    }
}
