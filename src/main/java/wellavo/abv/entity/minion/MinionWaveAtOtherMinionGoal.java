/*
 * Makes two idle minions with different owners meet and wave at each other. canUse runs on the
 * server and passes a 1 in 900 roll, then finds the nearest eligible minion within 7 blocks whose
 * owner differs. tick walks toward that minion, and once within 1.5 blocks it stops both, turns
 * them to face each other and starts the wave special idle on both with the same duration and
 * cooldown. Clearing other right afterwards makes canContinueToUse fail, so each meeting produces
 * a single wave.
 */
package wellavo.abv.entity.minion;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.ai.goal.Goal;

public class MinionWaveAtOtherMinionGoal extends Goal {

    private static final double SEARCH_RANGE = 7.0D;
    private static final double START_WAVE_DISTANCE_SQR = 2.25D;

    private static final int WAVE_DURATION_TICKS = 80;
    /**
     * 3600 ticks is three minutes at 20 ticks per second. This cooldown and the 80-tick wave
     * length are passed to both minions.
     */
    private static final int WAVE_COOLDOWN_TICKS = 3600;

    // 1 in 900 chance per check. This keeps the goal from spamming every tick.
    private static final int RANDOM_CHANCE = 900;

    private final PlushieMinionEntity minion;

    private PlushieMinionEntity other;

    public MinionWaveAtOtherMinionGoal(PlushieMinionEntity minion) {
        this.minion = minion;

        this.setFlags(EnumSet.of(
                Goal.Flag.MOVE,
                Goal.Flag.LOOK
        ));
    }

    @Override
    public boolean canUse() {
        if (minion.level().isClientSide) return false;

        if (minion.isOwnerOffline()) return false;

        // Do not interrupt special idles or actual combat.
        if (minion.isSpecialIdlePlaying()) return false;
        if (minion.getTarget() != null) return false;

        // Checked before the random roll and again for the partner in the filter below, so both
        // sides must currently be allowed to wave.
        if (!minion.canStartMinionWave()) return false;

        // Low random chance so minions do not constantly wave every tick.
        if (minion.getRandom().nextInt(RANDOM_CHANCE) != 0) return false;

        UUID owner = minion.getOwnerUUID();
        // Without an owner there is nothing to compare the partner's owner against, so unowned
        // minions never start a wave.
        if (owner == null) return false;

        List<PlushieMinionEntity> nearby = minion.level().getEntitiesOfClass(
                PlushieMinionEntity.class,
                minion.getBoundingBox().inflate(SEARCH_RANGE),
                other -> other != minion
                        && other.isAlive()
                        && !other.isOwnerOffline()
                        && !other.isSpecialIdlePlaying()
                        && other.getTarget() == null
                        && other.canStartMinionWave()
                        && other.getOwnerUUID() != null
                        // Only wave at minions from other players.
                        && !owner.equals(other.getOwnerUUID())
        );

        this.other = nearby.stream()
                .min(Comparator.comparingDouble(minion::distanceToSqr))
                .orElse(null);

        return this.other != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !minion.isOwnerOffline()
                && other != null
                && other.isAlive()
                && !other.isOwnerOffline()
                && !minion.isSpecialIdlePlaying()
                && !other.isSpecialIdlePlaying()
                && minion.distanceToSqr(other) <= SEARCH_RANGE * SEARCH_RANGE;
    }

    @Override
    public void tick() {
        if (other == null || minion.isOwnerOffline() || other.isOwnerOffline()) {
            return;
        }

        minion.getLookControl().setLookAt(other, 30.0F, 30.0F);
        // Only this minion walks toward the other, at speed 0.9. The partner just turns its head
        // toward this minion on each tick.
        other.getLookControl().setLookAt(minion, 30.0F, 30.0F);

        if (minion.distanceToSqr(other) > START_WAVE_DISTANCE_SQR) {
            minion.getNavigation().moveTo(other, 0.9D);
            return;
        }

        minion.getNavigation().stop();
        // The partner's navigation is stopped as well so that both minions stand still for the
        // wave.
        other.getNavigation().stop();

        minion.faceEntityFully(other);
        other.faceEntityFully(minion);

        minion.startForcedSpecialIdleServer(
                MinionAnimations.SPECIAL_IDLE_WAVE,
                WAVE_DURATION_TICKS,
                WAVE_COOLDOWN_TICKS
        );

        other.startForcedSpecialIdleServer(
                MinionAnimations.SPECIAL_IDLE_WAVE,
                WAVE_DURATION_TICKS,
                WAVE_COOLDOWN_TICKS
        );

        other = null;
    }

    @Override
    public void stop() {
        other = null;
    }
}
