// Stand-in for GeckoLib's software.bernie.geckolib.animation.RawAnimation: a sequence of named animations and how each plays.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        stages.add(new Stage(name, "once"));
        return this;
    }

    public RawAnimation thenLoop(String name) {
        stages.add(new Stage(name, "loop"));
        return this;
    }

    public RawAnimation thenPlayAndHold(String name) {
        stages.add(new Stage(name, "hold"));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public String toString() {
        return String.join(", ", stages.stream().map(stage -> stage.animationName() + " (" + stage.loopType() + ")").toList());
    }

    /**
     * Loop types are plain strings here, where GeckoLib's stages hold LoopType values.
     */
    public record Stage(String animationName, String loopType) {
    }
}
