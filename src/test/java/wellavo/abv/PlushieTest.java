/*
 * Covers a plushie's item name and a placed plushie's life cycle, acting through the game the way
 * a player would. One player places a plushie, then pets it, changes its pose, adds a second
 * plushie, saves and reloads it and breaks it. The test checks the block entity's state and the
 * advancement toasts after each step.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.item.PlushieItem;

class PlushieTest {

    /**
     * A hat id that the expected names show as "Frog Bucket Hat".
     */
    private static final String FROG_HAT = "all_about_vtubers:frog_bucket_hat";

    @Test
    void plushieNamesShowTheVariantAndTheHat() {
        Launcher.start();

        assertEquals("Mirelle Plushie", PlushieItem.create("mirelle", "").getHoverName().getString());
        // A hat adds "with" and the hat's name to the variant's name.
        assertEquals("Mirelle Plushie with Frog Bucket Hat", PlushieItem.create("mirelle", FROG_HAT).getHoverName().getString());
        // The golden crown is expected to show only as "Rare Hat", not under its own name.
        assertEquals("Mirelle Plushie with Rare Hat", PlushieItem.create("mirelle", "all_about_vtubers:golden_crown").getHoverName().getString());
        // A variant given as "Kira" is expected to show as "kira Plushie".
        assertEquals("kira Plushie", PlushieItem.create("Kira", "").getHoverName().getString());
    }

    @Test
    void aPlacedPlushieIsPettedPosedJoinedSavedAndBrokenIntoItsPlushies() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Fin");
        BlockPos pos = new BlockPos(0, 0, 2);
        // The same list is read by index further down, so each new toast is checked in the order
        // it is granted.
        List<String> toasts = player.getAdvancements().toasts;

        PlushieBlockEntity plushie = TestWorld.placePlushie(game, player, pos, "mirelle", FROG_HAT);
        assertEquals("mirelle", plushie.getVariant());
        assertEquals(FROG_HAT, plushie.getHat());
        assertEquals(Direction.NORTH, plushie.getFacing());
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(List.of("A Cozy Spot"), toasts);

        // After 5 ticks all ten pets happen within one tick, so the last squish time is 5.
        game.tick(5);
        for (int i = 0; i < 10; i++) {
            game.useItemOn(player, pos, Direction.UP);
        }
        assertEquals(5, plushie.getLastSquishTime());
        assertEquals("Loyal Petter", toasts.get(1));

        player.setShiftKeyDown(true);
        List<String> poses = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            game.useItemOn(player, pos, Direction.UP);
            poses.add(plushie.getPose());
        }
        // Sneaking cycles the pose through shy, uwu, coolsit and default, then wraps back to shy.
        assertEquals(List.of("shy", "uwu", "coolsit", "default", "shy"), poses);
        assertEquals("Strike a Pose", toasts.get(2));

        player.setShiftKeyDown(false);
        TestWorld.hold(player, PlushieItem.create("pebblow", ""));
        player.getMainHandItem().setCount(2);
        // Using a plushie stack of 2 on the placed one makes it the second variant, resets the
        // pose to default and uses up one of the two.
        game.useItemOn(player, pos, Direction.UP);
        assertEquals("pebblow", plushie.getVariant2());
        assertEquals("default", plushie.getPose());
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals("Better Together", toasts.get(3));

        // Saves the block entity with its id and loads it back with the same registries; the
        // variant, hat, second variant and pose must survive.
        BlockEntity loaded = BlockEntity.loadStatic(pos, plushie.getBlockState(), plushie.saveWithId(game.level.registryAccess()), game.level.registryAccess());
        assertEquals(List.of("mirelle", FROG_HAT, "pebblow", "default"), List.of(((PlushieBlockEntity) loaded).getVariant(),
                ((PlushieBlockEntity) loaded).getHat(), ((PlushieBlockEntity) loaded).getVariant2(), ((PlushieBlockEntity) loaded).getPose()));

        // Empties slot 0, which still holds the leftover pebblow, so that afterwards the inventory
        // holds only what the broken block dropped.
        player.getInventory().items.set(0, ItemStack.EMPTY);
        game.breakBlock(player, pos);
        // Puts the player at the centre of the block at (0, 0, 2), so the dropped plushies can be
        // picked up during the next 10 ticks.
        player.setPos(0.5, 0, 2.5);
        game.tick(10);
        assertTrue(game.level.getBlockState(pos).isAir());
        // Each drop keeps its own hat: the first keeps the frog hat and the second has none, which
        // gives "pebblow/".
        assertEquals(List.of("mirelle/" + FROG_HAT, "pebblow/"), player.getInventory().items.stream().filter(stack -> !stack.isEmpty())
                .map(stack -> PlushieItem.getVariant(stack) + "/" + PlushieItem.getHat(stack)).toList());
    }
}
