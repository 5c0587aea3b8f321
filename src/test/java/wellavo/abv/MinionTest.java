/*
 * Tests the plushie minion: how its owner hands it items and takes them back, orders it to sit or
 * follow, and how it fights, shears, idles and waves. Minions come either from a badge used on a
 * hatted plushie block or straight from TestWorld.spawnMinion, and the launcher's tick, attack,
 * interact and draw calls drive them. Further cases check that a logged-out owner's minion freezes
 * and cannot be hurt, that a saved minion keeps its equipment, and that its death drops its
 * plushie with the hat.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModEntities;
import wellavo.abv.registry.ModItems;

class MinionTest {
    /**
     * The hat every badge-made minion wears here, compared as a string against the item's id.
     */
    private static final String HAT = "all_about_vtubers:frog_bucket_hat";

    /**
     * Builds a minion the way a player would, from a plushie block wearing HAT and a badge on its
     * top face. It returns the first minion found, so call it once per level.
     */
    private static PlushieMinionEntity hatted(Launcher game, ServerPlayer owner, BlockPos pos) {
        TestWorld.placePlushie(game, owner, pos, "mirelle", HAT);
        TestWorld.hold(owner, new ItemStack(ModItems.TWITCH_PARTNER_BADGE.get()));
        game.useItemOn(owner, pos, Direction.UP);
        return (PlushieMinionEntity) game.level.getEntities().stream().filter(e -> e instanceof PlushieMinionEntity).findFirst().orElseThrow();
    }

    /**
     * Spawns the entity at height 0 with yaw and pitch 0 and adds it to the level.
     */
    private static <T extends Entity> T spawn(Launcher game, EntityType<T> type, double x, double z) {
        T entity = type.create(game.level);
        entity.moveTo(x, 0, z, 0, 0);
        game.level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Every hand-over must return SUCCESS, so a refused item fails at once.
     */
    private static void give(Launcher game, ServerPlayer owner, PlushieMinionEntity minion, ItemStack stack) {
        TestWorld.hold(owner, stack);
        assertEquals(InteractionResult.SUCCESS, game.interact(owner, minion));
    }

    private static Path backpacks(Path pack) throws IOException {
        // A data-pack tag that lists wool, the coin and a hat as backpack items. The hat is
        // included so the checks can show that hats are refused anyway.
        Path tag = Files.createDirectories(pack.resolve("data/all_about_vtubers/tags/item")).resolve("minion_backpacks.json");
        Files.writeString(tag, "{\"values\": [\"minecraft:white_wool\", \"all_about_vtubers:vtuber_coin\", \"all_about_vtubers:mushroom_hat\"]}");
        return pack;
    }

    @Test
    void theOwnerHandsItOneItemAndTakesItemsBack(@TempDir Path pack) throws IOException {
        Launcher game = Launcher.start(backpacks(pack));
        ServerPlayer owner = game.login("Alice");
        ServerPlayer stranger = game.login("Bob");
        PlushieMinionEntity minion = hatted(game, owner, new BlockPos(2, 0, 0));

        stranger.setShiftKeyDown(true);
        TestWorld.hold(stranger, ItemStack.EMPTY);
        // A stranger sneaking with an empty hand gets PASS and takes nothing back.
        assertEquals(InteractionResult.PASS, game.interact(stranger, minion));
        TestWorld.hold(stranger, new ItemStack(ModItems.CARDBOARD_SWORD.get()));
        // Nor can a stranger hand over a sword, and the stranger keeps it.
        assertEquals(InteractionResult.PASS, game.interact(stranger, minion));
        // A hat is refused even when a data pack also tags it as a backpack.
        TestWorld.hold(owner, new ItemStack(ModItems.MUSHROOM_HAT.get()));
        assertEquals(InteractionResult.PASS, game.interact(owner, minion));

        give(game, owner, minion, new ItemStack(ModItems.CARDBOARD_SWORD.get()));
        give(game, owner, minion, new ItemStack(Items.SHEARS));
        give(game, owner, minion, new ItemStack(Items.WHITE_WOOL, 2));
        // Only one item of each stack is taken. The shears send the sword back, one of the two
        // wool goes in the backpack, and one coin later replaces that wool and sends it back, so
        // the owner ends with two coins, the sword and one wool.
        give(game, owner, minion, new ItemStack(ModItems.VTUBER_COIN.get(), 3));
        assertEquals("[2 all_about_vtubers:vtuber_coin, 1 all_about_vtubers:cardboard_sword, 1 minecraft:white_wool]",
                owner.getInventory().items.stream().filter(stack -> !stack.isEmpty()).toList().toString());
        // The stranger's sword is still in hand.
        assertEquals(1, stranger.getMainHandItem().getCount());

        owner.setShiftKeyDown(true);
        // Sneaking with an empty hand takes items back one at a time: first the held shears, then
        // the hat, then the coin from the backpack.
        for (Item back : List.of(Items.SHEARS, ModItems.FROG_BUCKET_HAT.get(), ModItems.VTUBER_COIN.get())) {
            give(game, owner, minion, ItemStack.EMPTY);
            assertTrue(owner.getMainHandItem().is(back), owner.getMainHandItem().toString());
        }
    }

    @Test
    void anEmptyHandOrdersItToSitAndItStaysUntilOrderedUpAgain() {
        Launcher game = Launcher.start();
        ServerPlayer owner = game.login("Alice");
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, owner, new BlockPos(2, 0, 0), "mirelle");
        // An empty hand from the owner, without sneaking, tells it to sit.
        give(game, owner, minion, ItemStack.EMPTY);
        // The owner moves 20 blocks away, and a sitting minion does not follow.
        owner.moveTo(22, 0, 0, 0, 0);
        game.tick(100);
        // Spawned on block x 2, it stands at that block's centre, 2.5, and has not moved.
        assertEquals(2.5, minion.getX());
        give(game, owner, minion, ItemStack.EMPTY);
        game.tick(100);
        // Once ordered up, it follows and closes to within 10 blocks of the owner.
        assertTrue(minion.distanceToSqr(owner) < 10 * 10, "x: " + minion.getX());
    }

    @Test
    void itTargetsANearbyMonsterAndTheSwordAddsDamageAndWears() {
        Launcher game = Launcher.start();
        ServerPlayer owner = game.login("Alice");
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, owner, new BlockPos(2, 0, 0), "mirelle");
        give(game, owner, minion, new ItemStack(ModItems.CARDBOARD_SWORD.get()));
        // A zombie 2.5 blocks away along x, within reach of its targeting.
        Monster zombie = spawn(game, EntityType.ZOMBIE, 5, 0.5);
        game.tick(20);
        assertEquals(zombie, minion.getTarget());
        // One hit took 6 from the zombie's 20 health, with the sword's damage added to the
        // minion's own.
        assertEquals(20 - 4 - 2, zombie.getHealth());
        // The one hit wore the sword by 1.
        assertEquals(1, minion.getMainHandItem().getDamageValue());
    }

    @Test
    void whenTheOwnerHitsAPlayerItTargetsThatPlayersMinionOrElseThePlayer() {
        Launcher game = Launcher.start();
        ServerPlayer owner = game.login("Alice");
        ServerPlayer bob = game.login("Bob");
        ServerPlayer carol = game.login("Carol");
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, owner, new BlockPos(2, 0, 0), "mirelle");
        PlushieMinionEntity carols = TestWorld.spawnMinion(game, carol, new BlockPos(-2, 0, 0), "lunaria");
        game.attack(owner, bob);
        game.tick(1);
        // The owner hit a player who has no minion, so that player becomes the target.
        assertEquals(bob, minion.getTarget());
        float health = bob.getHealth();
        // Sat and stood up again mid-fight, it goes on with it.
        give(game, owner, minion, ItemStack.EMPTY);
        give(game, owner, minion, ItemStack.EMPTY);
        game.tick(40);
        // The fight went on after sitting and standing, so bob lost health.
        assertTrue(bob.getHealth() < health);
        game.logout(bob);
        game.attack(owner, carol);
        game.tick(1);
        // With bob gone, hitting carol targets carol's minion rather than carol.
        assertEquals(carols, minion.getTarget());
    }

    @Test
    void withShearsItShearsANearbySheepThenWaits80TicksForTheNext() {
        Launcher game = Launcher.start();
        ServerPlayer owner = game.login("Alice");
        // 8.5 blocks from its owner: not so far that it follows, too far for special idles.
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, owner, new BlockPos(0, 0, 8), "mirelle");
        give(game, owner, minion, new ItemStack(Items.SHEARS));
        // The minion stands at x 0.5, so this sheep is 2.5 blocks away and the other 3.5, and the
        // nearer one is shorn first.
        Sheep first = spawn(game, EntityType.SHEEP, 3, 8.5);
        Sheep second = spawn(game, EntityType.SHEEP, -3, 8.5);
        game.tick(10);
        assertFalse(first.readyForShearing());
        assertTrue(game.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.WHITE_WOOL)));
        // Within 10 ticks the first sheep is shorn, dropping wool and wearing the shears by 1.
        assertEquals(1, minion.getMainHandItem().getDamageValue());
        game.tick(70);
        // 10 + 70 = 80 ticks from the start, still inside the 80-tick wait, because the first
        // shearing came after tick 0.
        assertTrue(second.readyForShearing());
        game.tick(20);
        assertFalse(second.readyForShearing());
        // Twenty more ticks carry past the wait, so the second sheep is shorn and the shears wear
        // to 2.
        assertEquals(2, minion.getMainHandItem().getDamageValue());
    }

    @Test
    void minionsOfTwoOwnersWaveAtEachOtherThenNotAgainFor3600Ticks() {
        Launcher game = Launcher.start();
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, game.login("Alice"), new BlockPos(0, 0, 8), "mirelle");
        TestWorld.spawnMinion(game, game.login("Bob"), new BlockPos(3, 0, 8), "lunaria");
        // Ticks one at a time, up to 3000, until a special idle starts by chance.
        for (int i = 0; i < 3000 && !minion.isSpecialIdlePlaying(); i++) game.tick(1);
        // Both minions are drawn waving, one movement=wave line each.
        assertEquals(2, game.drawFrame(0).stream().filter(line -> line.contains("movement=wave")).count());
        game.tick(80);
        for (int i = 0; i < 70; i++) {
            // Eighty ticks plus 70 checks 50 ticks apart reach 3580 ticks after the wave, still
            // inside the 3600-tick pause, and no frame may show a wave.
            game.tick(50);
            assertTrue(game.drawFrame(0).stream().noneMatch(line -> line.contains("movement=wave")));
        }
    }

    @Test
    void anIdleMinionNearItsOwnerStartsSpecialIdlesByChanceNeverWithin200TicksOfTheLast() {
        Launcher game = Launcher.start();
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, game.login("Alice"), new BlockPos(2, 0, 0), "mirelle");
        StringBuilder frames = new StringBuilder();
        // Starting lastEnd at -200 lets the first special idle begin on any tick from game time 0
        // on.
        long lastEnd = -200;
        boolean playing = false;
        for (int i = 0; i < 5000; i++) {
            game.tick(1);
            // On the tick an idle starts, it must come at least 200 ticks after the last one
            // ended, and its frame is kept for the final check.
            if (minion.isSpecialIdlePlaying() && !playing) {
                assertTrue(game.level.getGameTime() - lastEnd >= 200, "started " + (game.level.getGameTime() - lastEnd) + " ticks after the last");
                frames.append(game.drawFrame(0));
            }
            // On the tick an idle stops, its game time is recorded as the new end.
            if (!minion.isSpecialIdlePlaying() && playing) lastEnd = game.level.getGameTime();
            playing = minion.isSpecialIdlePlaying();
        }
        // At least one idle that started was one of the three special animations; (?s) lets the
        // match span lines.
        assertTrue(frames.toString().matches("(?s).*movement=(head_tilt|pushups|jumping_jacks) .*"));
    }

    @Test
    void whileItsOwnerIsLoggedOutItStopsTakesNoDamageAndCannotBePushed() {
        Launcher game = Launcher.start();
        ServerPlayer owner = game.login("Alice");
        ServerPlayer bob = game.login("Bob");
        PlushieMinionEntity minion = TestWorld.spawnMinion(game, owner, new BlockPos(2, 0, 0), "mirelle");
        give(game, owner, minion, new ItemStack(Items.SHEARS));
        // With the owner logged out, the minion should do nothing at all, even with shears in
        // hand.
        game.logout(owner);
        // Standing inside the minion, the sheep would push it.
        Sheep sheep = spawn(game, EntityType.SHEEP, 2.8, 0.5);
        // A zombie 3 blocks away that an active minion would attack.
        Monster zombie = spawn(game, EntityType.ZOMBIE, 5.5, 0.5);
        game.tick(100);
        game.attack(bob, minion);
        // It stayed at x 2.5, kept full health, left the zombie unhurt and left the sheep unshorn.
        assertEquals(2.5, minion.getX());
        assertEquals(20.0F, minion.getHealth());
        assertEquals(20.0F, zombie.getHealth());
        assertTrue(sheep.readyForShearing());
        game.login("Alice");
        game.tick(40);
        // Forty ticks after the owner logs back in, it has hit the zombie.
        assertTrue(zombie.getHealth() < 20.0F);
    }

    @Test
    void aSavedMinionKeepsItsEquipmentAndDiesIntoItsPlushieWithItsHat(@TempDir Path pack) throws IOException {
        Launcher game = Launcher.start(backpacks(pack));
        ServerPlayer owner = game.login("Alice");
        // A badge-made minion, so it wears HAT.
        PlushieMinionEntity saved = hatted(game, owner, new BlockPos(3, 0, 0));
        give(game, owner, saved, new ItemStack(ModItems.CARDBOARD_SWORD.get()));
        give(game, owner, saved, new ItemStack(ModItems.VTUBER_COIN.get()));
        CompoundTag tag = new CompoundTag();
        saved.save(tag);
        saved.discard();
        // The saved tag recreates it as a new entity after the original is discarded.
        PlushieMinionEntity minion = (PlushieMinionEntity) EntityType.create(tag, game.level).orElseThrow();
        game.level.addFreshEntity(minion);
        assertEquals("mirelle", minion.getVariant());
        // Hat, backpack and main hand come back in that order.
        assertEquals(List.of(HAT, "all_about_vtubers:vtuber_coin", "all_about_vtubers:cardboard_sword"),
                List.of(minion.getHatItem(), minion.getBackpackItem(), minion.getMainHandItem()).stream().map(stack -> stack.getItem().toString()).toList());

        // One summoned without a variant drops nothing.
        PlushieMinionEntity unknown = spawn(game, ModEntities.PLUSHIE_MINION.get(), -3, 0);
        // Twenty rounds of one hit each on both minions, 10 ticks apart, to kill both.
        for (int i = 0; i < 20; i++) {
            game.attack(owner, minion);
            game.attack(owner, unknown);
            game.tick(10);
        }
        List<ItemStack> drops = game.level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).toList();
        // A single drop: the minion without a variant leaves nothing, and the killed one drops its
        // plushie with the hat, without its sword or coin.
        assertEquals(1, drops.size());
        assertTrue(ItemStack.isSameItemSameComponents(PlushieItem.create("mirelle", HAT), drops.get(0)));
    }
}
