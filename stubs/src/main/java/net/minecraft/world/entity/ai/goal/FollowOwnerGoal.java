// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FollowOwnerGoal: walks to the owner once farther than the start distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;

    public FollowOwnerGoal(TamableAnimal mob, double speedModifier, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = mob.getOwner();
        return owner != null && !mob.isOrderedToSit() && mob.distanceToSqr(owner) > startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity owner = mob.getOwner();
        return owner != null && !mob.isOrderedToSit() && mob.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void tick() {
        // Re-paths every tick and never teleports to a far owner, unlike Minecraft, which re-paths
        // every 10 ticks and teleports.
        mob.getNavigation().moveTo(mob.getOwner(), speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
