/*
 * Lets a minion holding a shears-tagged item walk to the nearest sheep ready for shearing and
 * shear it. canUse runs only on the server, and only when the owner is online, no special idle is
 * playing, there is no target and the cooldown has passed. tick walks up to the sheep, shears it
 * once, wears down the item and sets the cooldown. It then clears the sheep, so canContinueToUse
 * fails and the goal ends.
 */
package wellavo.abv.entity.minion;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;

public class MinionShearSheepGoal extends Goal {

    private static final double SEARCH_RANGE = 6.0D;
    /**
     * This is a squared value: 2.25 is a reach of 1.5 blocks, compared against distanceToSqr so no
     * square root is needed.
     */
    private static final double SHEAR_DISTANCE_SQR = 2.25D;
    /**
     * 80 ticks is four seconds at 20 ticks per second, measured against the level's game time.
     */
    private static final int COOLDOWN_TICKS = 80;

    private final PlushieMinionEntity minion;

    private Sheep sheep;
    /**
     * Absolute game time before which canUse refuses. The starting value of 0 allows the first
     * shear at once.
     */
    private long nextAllowedGameTime = 0;

    public MinionShearSheepGoal(PlushieMinionEntity minion) {
        this.minion = minion;
        this.setFlags(EnumSet.of(
                Goal.Flag.MOVE,
                Goal.Flag.LOOK
        ));
    }

    @Override
    public boolean canUse() {
        if (!(minion.level() instanceof ServerLevel)) return false;
        if (minion.isOwnerOffline()) return false;

        // Do not interrupt special idles (head tilt, wave, etc.).
        if (minion.isSpecialIdlePlaying()) return false;

        // Only shear when minion is not already fighting.
        if (minion.getTarget() != null) return false;

        if (minion.level().getGameTime() < nextAllowedGameTime) {
            return false;
        }

        ItemStack stack = minion.getMainHandItem();

        if (!MinionEquipment.isShears(stack)) {
            return false;
        }

        List<Sheep> sheepList = minion.level().getEntitiesOfClass(
                Sheep.class,
                minion.getBoundingBox().inflate(SEARCH_RANGE),
                sheep -> sheep.isAlive() && sheep.readyForShearing()
        );

        this.sheep = sheepList.stream()
                .min(Comparator.comparingDouble(minion::distanceToSqr))
                .orElse(null);

        return this.sheep != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Keeps going only within 6 blocks (36 squared) of the sheep's centre. The inflated-box
        // search can find a sheep slightly farther away along a diagonal.
        return !minion.isOwnerOffline()
                && sheep != null
                && sheep.isAlive()
                && sheep.readyForShearing()
                && MinionEquipment.isShears(minion.getMainHandItem())
                && minion.distanceToSqr(sheep) <= SEARCH_RANGE * SEARCH_RANGE;
    }

    @Override
    public void tick() {
        if (sheep == null || minion.isOwnerOffline()) {
            return;
        }

        minion.getLookControl().setLookAt(sheep, 30.0F, 30.0F);

        if (minion.distanceToSqr(sheep) > SHEAR_DISTANCE_SQR) {
            minion.getNavigation().moveTo(sheep, 1.0D);
            return;
        }

        minion.getNavigation().stop();

        if (minion.level() instanceof ServerLevel) {
            ItemStack shears = minion.getMainHandItem();

            sheep.shear(SoundSource.PLAYERS);

            // Each shear costs one point of durability. Once the item breaks the main hand is
            // empty, so isShears fails and shearing stops.
            shears.hurtAndBreak(1, minion, EquipmentSlot.MAINHAND);

            nextAllowedGameTime = minion.level().getGameTime() + COOLDOWN_TICKS;
        }

        sheep = null;
    }

    @Override
    public void stop() {
        sheep = null;
    }
}
