/*
 * Tests the claw machine block and its entity from placement to payout. A placed machine shows the
 * three known plushies, and a coin starts a 180-tick game that plays three sounds at set ticks.
 * The slot the game chose is read back from the animation it triggered, and the matching plushie
 * ends up in the player's inventory while the shown ones are rerolled and survive a save and load.
 * Other cases check that a game reloaded mid-run still pays out, dropping the prize when the
 * inventory is full, and that rerolled plushies sometimes wear one of three hats.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import wellavo.abv.block.ClawMachineBlock;
import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.data.PlushieDiscoveryData;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModItems;

class ClawMachineTest {

    /**
     * Every case places and uses the machine here, clicking its top face.
     */
    private static final BlockPos POS = new BlockPos(0, 0, 1);

    /** The slot the machine chose, read from the animation it triggered. */
    private static int chosenSlot(ClawMachineBlockEntity machine) {
        // Reads the name of the first stage of the current animation on the controller named
        // "controller". The name ends with the slot number, so "claw_machine_2" gives slot 2.
        String animation = machine.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("controller")
                .getCurrentRawAnimation().getAnimationStages().get(0).animationName();
        return Integer.parseInt(animation.substring("claw_machine_".length()));
    }

    @Test
    void aCoinPlaysAGameThatGivesTheChosenPlushieAfter180Ticks() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Gus");
        // The second tooltip entry, after the item name, tells how to play.
        assertEquals("Insert a VTuber Coin to play!", new ItemStack(ModItems.CLAW_MACHINE.get())
                .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(1).getString());
        TestWorld.hold(player, new ItemStack(ModItems.CLAW_MACHINE.get()));
        game.useItemOn(player, POS, Direction.UP);
        ClawMachineBlockEntity machine = (ClawMachineBlockEntity) game.level.getBlockEntity(POS);
        // The facing is the opposite of the placer's horizontal direction, so NORTH means the
        // player faced south.
        assertEquals(Direction.NORTH, machine.getBlockState().getValue(ClawMachineBlock.FACING));

        TestWorld.hold(player, new ItemStack(ModItems.VTUBER_COIN.get(), 3));
        // The three shown plushies are the three known variants in some order.
        List<String> shown = List.of(machine.getPlushie1(), machine.getPlushie2(), machine.getPlushie3());
        assertEquals(Set.of("mirelle", "pebblow", "lunaria"), Set.copyOf(shown));
        // The first coin starts a game and is reported as a consumed action.
        assertTrue(game.useItemOn(player, POS, Direction.UP).consumesAction());
        // Slots are numbered from 1, so slot 1 maps to index 0 of shown.
        String prize = shown.get(chosenSlot(machine) - 1);
        // A coin used on a running machine passes and is kept, so 3 coins drop only to 2.
        assertFalse(game.useItemOn(player, POS, Direction.UP).consumesAction());
        assertEquals(2, player.getMainHandItem().getCount());

        // After 179 ticks the game is still running. Its sounds came at ticks 1, 101 and 171, with
        // pitches 1.0, 0.9 and 1.1.
        game.tick(179);
        assertTrue(machine.isRunning());
        assertEquals(List.of("tick 1: sound all_about_vtubers:coin_insert at pitch 1.0", "tick 101: sound all_about_vtubers:claw_pickup at pitch 0.9",
                "tick 171: sound all_about_vtubers:claw_reward at pitch 1.1"), game.level.log.stream().filter(line -> line.contains("sound")).toList());
        // The 180th tick ends the game and puts the prize in the inventory.
        game.tick(1);
        assertFalse(machine.isRunning());
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.getItem() instanceof PlushieItem && PlushieItem.getVariant(stack).equals(prize)));
        // The rerolled slots still hold the three variants.
        assertEquals(Set.of("mirelle", "pebblow", "lunaria"), Set.of(machine.getPlushie1(), machine.getPlushie2(), machine.getPlushie3()));

        // Round-trips the entity through its saved tag and checks that the shown plushies and a
        // hat slot come back as they were.
        ClawMachineBlockEntity loaded = (ClawMachineBlockEntity) BlockEntity.loadStatic(POS, machine.getBlockState(),
                machine.saveWithId(game.level.registryAccess()), game.level.registryAccess());
        assertEquals(List.of(machine.getPlushie1(), machine.getHat2(), machine.getPlushie3()), List.of(loaded.getPlushie1(), loaded.getHat2(), loaded.getPlushie3()));
        // Twenty more ticks let the prize now in the inventory be recorded as discovered.
        game.tick(20);
        assertTrue(PlushieDiscoveryData.hasDiscovered(player, prize));

        game.breakBlock(player, POS);
        // Broken outside creative, the machine drops only itself.
        assertEquals(List.of("1 all_about_vtubers:claw_machine"), drops(game));
    }

    private static List<String> drops(Launcher game) {
        // Turns each dropped stack into its count and item id, such as "1
        // all_about_vtubers:claw_machine".
        return game.level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    @Test
    void aGameSavedAndLoadedWhileRunningStillPaysDroppingThePrizeWhenTheInventoryIsFull() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Hal");
        TestWorld.hold(player, new ItemStack(ModItems.CLAW_MACHINE.get()));
        game.useItemOn(player, POS, Direction.UP);
        TestWorld.hold(player, new ItemStack(ModItems.VTUBER_COIN.get()));
        game.useItemOn(player, POS, Direction.UP);
        // Filling every main inventory slot with shears leaves no room for the prize.
        player.getInventory().items.replaceAll(stack -> new ItemStack(Items.SHEARS));

        game.tick(50);
        BlockEntity machine = game.level.getBlockEntity(POS);
        // Fifty ticks into the game, the entity is replaced by one loaded from its saved tag, so
        // the rest of the countdown must come from saved data.
        game.level.setBlockEntity(BlockEntity.loadStatic(POS, machine.getBlockState(), machine.saveWithId(game.level.registryAccess()), game.level.registryAccess()));
        // 50 + 129 = 179 ticks, one short of the 180-tick game.
        game.tick(129);
        assertTrue(((ClawMachineBlockEntity) game.level.getBlockEntity(POS)).isRunning());
        game.tick(1);

        // With no room in the inventory, the prize is dropped into the world as an item entity
        // instead.
        assertTrue(game.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().getItem() instanceof PlushieItem));
    }

    @Test
    void rerolledPlushiesWearAHatFromTheHatTagAboutOneTimeInTwelve() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Ivy");
        // With instabuild on, the single coin is still there after 100 rounds, and breaking the
        // machine drops nothing.
        player.getAbilities().instabuild = true;
        TestWorld.hold(player, new ItemStack(ModItems.CLAW_MACHINE.get()));
        game.useItemOn(player, POS, Direction.UP);
        ClawMachineBlockEntity machine = (ClawMachineBlockEntity) game.level.getBlockEntity(POS);
        TestWorld.hold(player, new ItemStack(ModItems.VTUBER_COIN.get()));

        int hats = 0;
        // Each round counts the hats on all three shown slots after a full 180-tick game. At about
        // one in twelve, 300 readings give about 25 hats, and the bounds 10 and 40 leave room for
        // chance.
        for (int round = 0; round < 100; round++) {
            game.useItemOn(player, POS, Direction.UP);
            game.tick(180);
            for (String hat : List.of(machine.getHat1(), machine.getHat2(), machine.getHat3())) {
                if (hat.isEmpty()) continue;
                hats++;
                // An empty string means no hat. Any other value must be one of the three hat ids.
                assertTrue(Set.of("all_about_vtubers:frog_bucket_hat", "all_about_vtubers:flower_garden_hat", "all_about_vtubers:mushroom_hat").contains(hat), hat);
            }
        }
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(hats > 10 && hats < 40, "hats: " + hats);

        game.breakBlock(player, POS);
        assertEquals(List.of(), drops(game));
    }
}
