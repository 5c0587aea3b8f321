/*
 * Holds the GeckoLib animations for the plushie minion and maps numeric special-idle ids onto
 * them. A special idle is carried as an int id. getSpecialIdleAnimFromId turns that id into a
 * MinionAnim, and getSpecialIdleRawAnimation turns the MinionAnim into the RawAnimation to play.
 * getSpecialIdleAnimName gives a matching text label for the same id. Any id or enum value outside
 * the four special idles falls back to plain IDLE or "NONE".
 */
package wellavo.abv.entity.minion;

import software.bernie.geckolib.animation.RawAnimation;

public final class MinionAnimations {

    private MinionAnimations() {
    }

    /**
     * Looping animations repeat until something replaces them. ATTACK plays once, while DIE and
     * the special idles play once and hold their last frame.
     */
    public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    public static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    public static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

    public static final RawAnimation DIE = RawAnimation.begin().thenPlayAndHold("die");

    public static final RawAnimation SWIM = RawAnimation.begin().thenLoop("swim");

    public static final RawAnimation HEAD_TILT = RawAnimation.begin().thenPlayAndHold("head_tilt");

    public static final RawAnimation PUSHUPS = RawAnimation.begin().thenPlayAndHold("pushups");

    public static final RawAnimation JUMPING_JACKS = RawAnimation.begin().thenPlayAndHold("jumping_jacks");

    public static final RawAnimation WAVE = RawAnimation.begin().thenPlayAndHold("wave");

    // =========================
    // Minion Special Idle IDs
    // =========================

    public static final int SPECIAL_IDLE_NONE = 0;
    /**
     * Ids 1 to 4 select a special idle. 0 means none, and every lookup below treats 0 the same as
     * any other unlisted number.
     */
    public static final int SPECIAL_IDLE_HEAD_TILT = 1;
    public static final int SPECIAL_IDLE_PUSHUPS = 2;
    public static final int SPECIAL_IDLE_JUMPING_JACKS = 3;
    public static final int SPECIAL_IDLE_WAVE = 4;

    // =========================
    // Minion Animation Enum
    // =========================

    public enum MinionAnim {
        IDLE,
        WALK,
        ATTACK,
        DIE,
        SWIM,
        HEAD_TILT,
        PUSHUPS,
        JUMPING_JACKS,
        WAVE
    }

    // =========================
    // Minion Animation Helpers
    // =========================

    public static RawAnimation getSpecialIdleRawAnimation(MinionAnim anim) {
        // Only the four special idles have their own mapping here. IDLE, WALK, ATTACK, DIE and
        // SWIM all return IDLE, so passing WALK yields the looping idle, not the walk animation.
        return switch (anim) {
            case HEAD_TILT -> HEAD_TILT;
            case PUSHUPS -> PUSHUPS;
            case JUMPING_JACKS -> JUMPING_JACKS;
            case WAVE -> WAVE;
            default -> IDLE;
        };
    }

    public static MinionAnim getSpecialIdleAnimFromId(int animId) {
        return switch (animId) {
            case SPECIAL_IDLE_HEAD_TILT -> MinionAnim.HEAD_TILT;
            case SPECIAL_IDLE_PUSHUPS -> MinionAnim.PUSHUPS;
            case SPECIAL_IDLE_JUMPING_JACKS -> MinionAnim.JUMPING_JACKS;
            case SPECIAL_IDLE_WAVE -> MinionAnim.WAVE;
            default -> MinionAnim.IDLE;
        };
    }

    public static String getSpecialIdleAnimName(int animId) {
        return switch (animId) {
            case SPECIAL_IDLE_HEAD_TILT -> "HEAD_TILT";
            case SPECIAL_IDLE_PUSHUPS -> "PUSHUPS";
            case SPECIAL_IDLE_JUMPING_JACKS -> "JUMPING_JACKS";
            case SPECIAL_IDLE_WAVE -> "WAVE";
            default -> "NONE";
        };
    }
}
