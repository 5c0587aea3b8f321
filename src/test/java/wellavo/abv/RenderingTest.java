/*
 * Draws frames as text through game.drawFrame and matches regular expressions against them. The
 * tests cover a placed pair of plushies and its squish animation, the claw machine's display
 * slots, stacks held by players, and a plushie minion's equipment and animation states. Every
 * check looks at one frame's text, so a pattern can span several drawn lines.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellavo.abv.TestWorld.hold;
import static wellavo.abv.TestWorld.placePlushie;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModItems;

class RenderingTest {
    /**
     * Two different hats, so the expected text shows which hat is drawn on which plushie.
     */
    private static final String HAT = "all_about_vtubers:frog_bucket_hat", HAT2 = "all_about_vtubers:mushroom_hat";

    /**
     * Joins the drawn lines with newlines, so a pattern can match across draws by using "\n".
     */
    private static String frame(Launcher game, float partialTick) {
        return String.join("\n", game.drawFrame(partialTick));
    }

    /**
     * Uses find, so the pattern can match anywhere in the frame; if it fails, the message prints
     * the whole frame.
     */
    private static void assertDrawn(String frame, String regex) {
        assertTrue(Pattern.compile(regex).matcher(frame).find(), regex + " in\n" + frame);
    }

    @Test
    void blocksDrawTheirPlushiesTurnedByTheirFacing() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Dev");
        player.setYRot(90); // looking west: both blocks face east, yaw 270
        BlockPos duo = new BlockPos(-2, 0, 0), machinePos = new BlockPos(-2, 0, 2);
        placePlushie(game, player, duo, "mirelle", HAT);
        hold(player, PlushieItem.create("", HAT2)); // no variant: the ikta skin
        // Using a second plushie on the placed one makes the pair.
        game.useItemOn(player, duo, Direction.UP);
        hold(player, new ItemStack(ModItems.CLAW_MACHINE.get()));
        game.useItemOn(player, machinePos, Direction.UP);
        ClawMachineBlockEntity machine = (ClawMachineBlockEntity) game.level.getBlockEntity(machinePos);
        // Hats on the display come only from the rerolls after games.
        for (int i = 0; i < 99 && (machine.getHat1() + machine.getHat2() + machine.getHat3()).isEmpty(); i++) {
            hold(player, new ItemStack(ModItems.VTUBER_COIN.get()));
            game.useItemOn(player, machinePos, Direction.UP);
            // Each game is given 181 ticks before the next coin is used.
            game.tick(181);
        }
        hold(player, ItemStack.EMPTY);
        // An empty hand pets the pair, which starts the squish checked below.
        game.useItemOn(player, duo, Direction.UP);

        // A unit scale followed by the rest of that drawn line.
        String s = " scale \\(1.00, 1.00, 1.00\\).*\n";
        // The pair's offsets are relative to its block: both sit at x 0.50, one at z 0.28 and the
        // other at 0.72, each 0.22 from the centre. Their yaws are 270 minus and plus 12.5, which
        // gives 257.5 and 282.5.
        assertDrawn(frame(game, 0), "mirelle.png at \\(0.50, 0.00, 0.28\\) yaw 257.5" + s + "\\[Hat] item " + HAT
                + ".*\n.*ikta.png at \\(0.50, 0.00, 0.72\\) yaw 282.5" + s + "\\[Hat] item " + HAT2);
        game.tick(4);
        // Four ticks after the pet, the plushie is squashed: 1.10 wide and 0.75 high.
        assertDrawn(frame(game, 0), "mirelle.png .* scale \\(1.10, 0.75, 1.10\\)");
        game.tick(4); // back to normal size, between ticks too
        // After 8 ticks the scale is back to 1, even halfway to the next tick.
        assertDrawn(frame(game, 0.5F), "mirelle.png .*" + s);

        String drawn = frame(game, 0);
        assertDrawn(drawn, "claw_machine.png at \\(0.50, 0.00, 0.50\\) yaw 270.0");
        for (int slot = 1; slot <= 3; slot++) {
            // Each of the three display slots draws one of the built-in variants, turned to the
            // machine's yaw of 270.
            assertDrawn(drawn, "\\[plushie_machine_" + slot + "] model .*plushie/(mirelle|pebblow|lunaria).png .*yaw 270.0");
        }
        // At least one slot draws a hat, which the loop above made sure of.
        assertDrawn(drawn, "\\[plushie_machine_\\d > Hat] item all_about_vtubers:\\w+_hat");
    }

    @Test
    void heldItemsDrawTheirStackAndTheClawMachineItemNoPlushies() {
        Launcher game = Launcher.start();
        hold(game.login("A"), PlushieItem.create("pebblow", HAT2));
        // A plushie stack with no variant is drawn with the ikta skin.
        hold(game.login("B"), new ItemStack(ModItems.PLUSHIE.get()));
        hold(game.login("C"), new ItemStack(ModItems.CLAW_MACHINE.get()));

        String drawn = frame(game, 0);
        assertDrawn(drawn, "held by A\nitem all_about_vtubers:plushie .*\nmodel .*plushie/pebblow.png.*\n\\[Hat] item " + HAT2);
        // With no MULTILINE flag, "$" matches only at the end of the frame, so nothing follows the
        // claw machine's model: the held machine draws no plushies.
        assertDrawn(drawn, "held by B\nitem .*\nmodel .*plushie/ikta.png.*\nheld by C\nitem .*\nmodel .*claw_machine.png.*$");
    }

    @Test
    void theMinionWearsItsEquipmentAndAnimatesItsState(@TempDir Path pack) throws Exception {
        // The pack's tag puts white wool among the minion backpacks, so the wool given below is
        // worn on the body.
        Path tag = pack.resolve("data/all_about_vtubers/tags/item/minion_backpacks.json");
        Files.createDirectories(tag.getParent());
        Files.writeString(tag, "{\"values\": [\"minecraft:white_wool\"]}");
        Launcher game = Launcher.start(pack);
        ServerPlayer owner = game.login("Dev");
        BlockPos pos = new BlockPos(0, 0, 2);
        placePlushie(game, owner, pos, "lunaria", HAT);
        hold(owner, new ItemStack(ModItems.TWITCH_PARTNER_BADGE.get()));
        // The badge used on the placed plushie spawns its minion, which is then found in a box
        // around the origin.
        game.useItemOn(owner, pos, Direction.UP);
        PlushieMinionEntity minion = game.level.getEntitiesOfClass(PlushieMinionEntity.class, new AABB(-9, -9, -9, 9, 9, 9), m -> true).get(0);
        // Each stack is held and then given to the minion by interacting with it: the sword first,
        // then the wool.
        for (ItemStack stack : new ItemStack[] {new ItemStack(ModItems.CARDBOARD_SWORD.get()), new ItemStack(Items.WHITE_WOOL)}) {
            hold(owner, stack);
            game.interact(owner, minion);
        }

        String drawn = frame(game, 0);
        assertDrawn(drawn, "lunaria.png .* playing movement=idle");
        assertDrawn(drawn, "\\[Right Hand] item all_about_vtubers:cardboard_sword \\(third_person_right_hand\\)");
        assertDrawn(drawn, "\\[Hat] item " + HAT + " \\(head\\)");
        assertDrawn(drawn, "\\[Body] item minecraft:white_wool \\(fixed\\)");

        // Moving the owner 20 blocks away makes the minion walk within 3 ticks.
        owner.moveTo(20, 0, 0, 0, 0);
        game.tick(3);
        assertDrawn(frame(game, 0), "movement=walk");
        game.logout(owner);
        // With its owner logged out, the minion plays head_tilt.
        assertDrawn(frame(game, 0), "movement=head_tilt");
        // The owner logs back in here because the attack at the end uses this player as its damage
        // source.
        owner = game.login("Dev");
        Monster zombie = EntityType.ZOMBIE.create(game.level);
        // The zombie is placed one block from the minion, so within 5 ticks the minion attacks.
        zombie.moveTo(minion.getX() + 1, minion.getY(), minion.getZ(), 0, 0);
        game.level.addFreshEntity(zombie);
        game.tick(5);
        assertDrawn(frame(game, 0), "movement=attack");
        game.level.setBlock(minion.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        // Water at the minion's block shows swim in the very next frame, without any tick.
        assertDrawn(frame(game, 0), "movement=swim");
        minion.hurt(game.level.damageSources().playerAttack(owner), 99);
        // 99 damage is enough for the die state to be drawn.
        assertDrawn(frame(game, 0), "movement=die");
    }
}
