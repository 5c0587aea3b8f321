/*
 * Target goal that makes a minion join in when its owner hits another player. canUse reads the
 * owner's last hurt mob and its timestamp, then picks the nearest online minion owned by the
 * victim, or the victim if there is none. start hands that choice to the minion as its target. The
 * goal keeps running while the owner is online and the chosen target is alive. A stored timestamp
 * makes each owner hit start the goal at most once.
 */
package wellavo.abv.entity.minion;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;

public class MinionOwnerAttackPlayerGoal extends TargetGoal {

    private static final double MINION_SEARCH_RANGE = 32.0D;

    private final PlushieMinionEntity minion;

    private LivingEntity chosenTarget;

    /**
     * Starts at -1 so that the first recorded hit is never mistaken for one already handled.
     */
    private int lastSeenOwnerAttackTimestamp = -1;

    public MinionOwnerAttackPlayerGoal(PlushieMinionEntity minion) {
        // With false, the target does not have to be visible. The TARGET flag lets this goal run
        // alongside movement goals.
        super(minion, false);

        this.minion = minion;

        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (minion.isOwnerOffline()) {
            return false;
        }

        LivingEntity owner = minion.getOwner();

        if (!(owner instanceof Player player)) {
            return false;
        }

        LivingEntity attacked = player.getLastHurtMob();

        if (!(attacked instanceof Player attackedPlayer)) {
            return false;
        }

        if (!attackedPlayer.isAlive()) {
            return false;
        }

        if (attackedPlayer == player) {
            return false;
        }

        int timestamp = player.getLastHurtMobTimestamp();

        // A matching timestamp means this hit has already produced a target, so the goal does not
        // restart for the same hit after it ends.
        if (timestamp == lastSeenOwnerAttackTimestamp) {
            return false;
        }

        /*
         * If the attacked player owns a minion nearby,
         * prioritize that enemy minion.
         */
        LivingEntity target = findMinionOwnedBy(attackedPlayer);

        if (target == null) {
            target = attackedPlayer;
        }

        this.chosenTarget = target;
        // The timestamp is recorded only on success, so a hit rejected above, for example while
        // the owner was offline, can still be picked up on a later check.
        this.lastSeenOwnerAttackTimestamp = timestamp;

        return true;
    }

    @Override
    public void start() {
        if (chosenTarget != null && chosenTarget.isAlive() && !minion.isOwnerOffline()) {
            minion.setTarget(chosenTarget);
        }

        super.start();
    }

    @Override
    public boolean canContinueToUse() {
        return !minion.isOwnerOffline()
                && chosenTarget != null
                && chosenTarget.isAlive();
    }

    @Override
    public void stop() {
        this.chosenTarget = null;
        // TargetGoal.stop also clears the mob's target, so the minion stops attacking when this
        // goal ends.
        super.stop();
    }

    private PlushieMinionEntity findMinionOwnedBy(Player player) {
        UUID ownerId = player.getUUID();

        List<PlushieMinionEntity> nearby = minion.level().getEntitiesOfClass(
                PlushieMinionEntity.class,
                minion.getBoundingBox().inflate(MINION_SEARCH_RANGE),
                other -> other != minion
                        && other.isAlive()
                        && !other.isOwnerOffline()
                        && other.getOwnerUUID() != null
                        && ownerId.equals(other.getOwnerUUID())
        );

        // The search covers the minion's bounding box grown by 32 blocks and picks the nearest
        // match by squared distance. It returns null when no match is found, which makes canUse
        // fall back to the player.
        return nearby.stream()
                .min(Comparator.comparingDouble(minion::distanceToSqr))
                .orElse(null);
    }
}
