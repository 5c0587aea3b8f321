// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: steps straight toward its target, no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    private @Nullable Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        target = null;
    }

    /** Sets the mob's motion for this tick toward the target, at its movement speed times the modifier; stops on arrival. */
    public void tick() {
        if (target == null) return;
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (distance < 1.0E-4) {
            stop();
            return;
        }
        mob.setDeltaMovement(dx / distance * step, mob.getDeltaMovement().y, dz / distance * step);
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
