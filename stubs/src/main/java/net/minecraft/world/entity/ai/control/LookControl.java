// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: turns the mob's head toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class LookControl {
    private final Mob mob;
    private @Nullable Entity lookAt;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotChange, float maxXRotChange) {
        lookAt = entity;
    }

    public void tick() {
        if (lookAt == null) return;
        // Yaw snaps at once with no turn limit or pitch, unlike Minecraft.
        mob.yHeadRot = (float) Math.toDegrees(Math.atan2(lookAt.getZ() - mob.getZ(), lookAt.getX() - mob.getX())) - 90.0F;
        lookAt = null;
    }
}
