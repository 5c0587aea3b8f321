// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: walks to the target and hits it in reach, once every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int attackCooldown;

    /**
     * followingTargetEvenIfNotSeen is ignored here, and canUse tests no path, unlike Minecraft.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        attackCooldown = 0;
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        attackCooldown = Math.max(attackCooldown - 1, 0);
        double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth();
        if (mob.distanceToSqr(target) > reach) {
            mob.getNavigation().moveTo(target, speedModifier);
        } else if (attackCooldown == 0) {
            mob.getNavigation().stop();
            mob.doHurtTarget(target);
            attackCooldown = 20;
        }
    }
}
