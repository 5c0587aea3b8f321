/*
 * Tests the Twitch partner badge used on placed plushie blocks. Used on a single plushie, it
 * removes the block, spends the badge and spawns a tamed minion owned by the user with the
 * plushie's variant and hat, and nothing is dropped. A second use while that minion exists is
 * refused with a chat message, and the block and badge stay. Duos and plushies with an empty
 * variant also stay blocks and keep the badge.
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

import org.junit.jupiter.api.Test;

import standin.Launcher;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModItems;

class BadgeTest {

    private static List<PlushieMinionEntity> minions(Launcher game) {
        // Collects every minion entity in the level, in the level's own order.
        return game.level.getEntities().stream().filter(PlushieMinionEntity.class::isInstance).map(PlushieMinionEntity.class::cast).toList();
    }

    private static void useBadge(Launcher game, ServerPlayer player, BlockPos pos) {
        // A fresh badge is put in the main hand before every use, so the hand's count afterwards
        // shows whether that one badge was spent.
        TestWorld.hold(player, new ItemStack(ModItems.TWITCH_PARTNER_BADGE.get()));
        // Clicks the top face of the plushie block.
        game.useItemOn(player, pos, Direction.UP);
    }

    @Test
    void theBadgeTurnsAPlacedPlushieIntoATameMinionOfThePlayer() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Jo");
        BlockPos pos = new BlockPos(0, 0, 2);
        TestWorld.placePlushie(game, player, pos, "lunaria", "all_about_vtubers:mushroom_hat");

        useBadge(game, player, pos);

        assertTrue(game.level.getBlockState(pos).isAir());
        assertTrue(player.getMainHandItem().isEmpty());
        PlushieMinionEntity minion = minions(game).get(0);
        assertEquals("lunaria", minion.getVariant());
        assertTrue(minion.getHatItem().is(ModItems.MUSHROOM_HAT.get()));
        // The minion must be tamed and owned by the badge's user, not by whoever else is nearby.
        assertTrue(minion.isTame() && minion.isOwnedBy(player));
        game.tick(20);
        // After twenty ticks no item entity exists, so removing the block for the minion dropped
        // neither the plushie nor its hat.
        assertFalse(game.level.getEntities().stream().anyMatch(ItemEntity.class::isInstance));

        // A second plushie at the now empty spot tests the limit of one active minion per player.
        TestWorld.placePlushie(game, player, pos, "mirelle", "");
        useBadge(game, player, pos);
        assertEquals(List.of("You already have an active VTuber minion."), player.messages);
        assertFalse(game.level.getBlockState(pos).isAir());
        // The refused badge is not consumed.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void theBadgeRefusesDuosAndUnknownVariants() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Kit");
        BlockPos duo = new BlockPos(0, 0, 2);
        TestWorld.placePlushie(game, player, duo, "mirelle", "");
        TestWorld.hold(player, PlushieItem.create("pebblow", ""));
        // Using a second plushie on the placed one turns that block into a duo.
        game.useItemOn(player, duo, Direction.UP);
        BlockPos unknown = new BlockPos(2, 0, 2);
        // The empty string gives this plushie no variant.
        TestWorld.placePlushie(game, player, unknown, "", "");

        useBadge(game, player, duo);
        useBadge(game, player, unknown);

        assertTrue(minions(game).isEmpty());
        // The badge held for the last use is still in hand, so that refusal did not spend it
        // either.
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
