// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal: the stand-in has no fluids to float in, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
