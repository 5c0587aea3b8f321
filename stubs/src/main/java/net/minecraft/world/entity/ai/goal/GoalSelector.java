// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: runs goals by priority, one per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    /**
     * Running goals that can no longer continue stop. A goal that can be used starts when each of its flags is free or
     * held by a goal of a lower priority (a higher number), which then stops. Then every running goal ticks.
     */
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) wrapped.stop();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !goals.stream().allMatch(other -> !other.running || other.priority > wrapped.priority
                    || other.goal.getFlags().stream().noneMatch(wrapped.goal.getFlags()::contains))) continue;
            if (!wrapped.goal.canUse()) continue;
            goals.stream().filter(other -> other.running && other.goal.getFlags().stream().anyMatch(wrapped.goal.getFlags()::contains))
                    .forEach(WrappedGoal::stop);
            wrapped.running = true;
            wrapped.goal.start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.goal.tick();
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            running = false;
            goal.stop();
        }
    }
}
