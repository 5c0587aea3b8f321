// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState: how fast the legs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public float speed() {
        return speed;
    }

    public void update(float targetSpeed, float factor) {
        speed += (Math.min(targetSpeed, 1.0F) - speed) * factor;
    }
}
