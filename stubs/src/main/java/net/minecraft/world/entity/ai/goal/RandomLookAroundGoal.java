// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal: a plain host does not idle-look, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
