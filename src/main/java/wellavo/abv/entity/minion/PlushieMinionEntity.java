/*
 * A tamed plush minion that fights monsters, guards its owner, wears a held item, a hat and a
 * backpack, and drops a plushie of its variant on death. Now and then, when it is idle near its
 * owner, it plays a timed "special idle" animation that locks its movement. The server writes the
 * special-idle id, its end game time and an attack counter into synced entity data, and the
 * client-side GeckoLib controller reads them to choose an animation. The server-side
 * setOwnerOffline flag freezes the minion: its AI stops, it takes no damage, it cannot be pushed,
 * and it holds the head tilt with no end time.
 */
package wellavo.abv.entity.minion;

import wellavo.abv.item.PlushieItem;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlushieMinionEntity extends TamableAnimal implements GeoEntity {
    /**
     * Gates logAnim and logFullState, which return at once while this is false.
     */
    private static final boolean DEBUG_LOG = false;

    /**
     * Lowercase variant name, or "unknown" when none was set; an "unknown" variant drops no
     * plushie.
     */
    private static final EntityDataAccessor<String> DATA_VARIANT =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.STRING);

    /**
     * Counter the server raises by one on each landed hit. Only a change matters to the client, so
     * the counter wrapping past Integer.MAX_VALUE still signals a hit.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_TRIGGER =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.INT);

    /**
     * Special-idle id, together with the absolute end game time below: an idle counts as playing
     * only while the id is not SPECIAL_IDLE_NONE and the game time is before the end time.
     */
    private static final EntityDataAccessor<Integer> DATA_SPECIAL_IDLE_ANIM =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.INT);

    /**
     * Long.MAX_VALUE here means the idle never expires, which setOwnerOffline uses.
     */
    private static final EntityDataAccessor<Long> DATA_SPECIAL_IDLE_END_TIME =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.LONG);

    /**
     * The hat and the backpack setters store copies, with null turned into ItemStack.EMPTY; both
     * are saved under "hat" and "backpack".
     */
    private static final EntityDataAccessor<ItemStack> DATA_HAT_ITEM =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BACKPACK_ITEM =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Written only by setOwnerOffline on the server and not saved, so after a load it is false
     * until set again.
     */
    private static final EntityDataAccessor<Boolean> DATA_OWNER_OFFLINE =
            SynchedEntityData.defineId(PlushieMinionEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * About 9.4 seconds at 20 ticks per second. An idle started at tick 1000 ends at 1188, and the
     * next random idle may start no earlier than 1388.
     */
    private static final int SPECIAL_IDLE_DURATION_TICKS = 188;
    private static final int SPECIAL_IDLE_COOLDOWN_TICKS = 200;
    /**
     * Length of the client-side attack window after each change of the attack counter.
     */
    private static final int ATTACK_ANIM_DURATION_TICKS = 11;

    /**
     * FollowOwnerGoal starts past 10 blocks and stops within 4, while strolling is refused past 7.
     * Between 7 and 10 blocks from the owner, neither goal moves the minion.
     */
    private static final float FOLLOW_START_DISTANCE = 10.0F;
    private static final float FOLLOW_STOP_DISTANCE = 4.0F;
    private static final double OWNER_STROLL_MAX_DISTANCE = 7.0D;
    private static final double LOOK_PLAYER_RANGE = 8.0D;

    private static final float WALK_ANIM_THRESHOLD = 0.02F;
    /**
     * Compared with squared horizontal speed, so it allows up to about 0.028 blocks per tick.
     */
    private static final double SERVER_IDLE_MOVE_THRESHOLD = 0.0008D;

    /**
     * Largest turn in degrees that faceNearestPlayer makes per call.
     */
    private static final float LOOK_TURN_SPEED = 6.0F;

    /**
     * Last animation given to the controller. Setting it to null makes the next play() call set an
     * animation again.
     */
    private MinionAnimations.MinionAnim currentAnim = null;

    /**
     * Client state used inside the animation controller to detect a new attack and time its
     * window.
     */
    private int lastSeenAttackTrigger = 0;
    private long clientAttackAnimEndGameTime = 0L;

    /**
     * Server cooldowns in game time. They are not saved, so after a load they start at 0, and only
     * the tickCount check in canStartSpecialIdle delays the first idle.
     */
    private long nextSpecialIdleAllowedGameTime = 0L;
    private long nextMinionWaveAllowedGameTime = 0L;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PlushieMinionEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D)
                .add(Attributes.ATTACK_DAMAGE, 4.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    @Nullable
    public TamableAnimal getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);

        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }

        if (!held.isEmpty()) {
            InteractionResult equipResult = MinionEquipment.tryEquipFromOwner(this, player, hand);
            if (equipResult.consumesAction()) {
                return equipResult;
            }
            // A held item that is not equipped never reaches the sit toggle or super.mobInteract.
            return InteractionResult.PASS;
        }

        if (player.isShiftKeyDown() && isOwnedBy(player)) {
            ItemStack main = getMainHandItem();
            ItemStack hat = getHatItem();
            ItemStack backpack = getBackpackItem();

            // Items come back one per click: main hand first, then the hat, then the backpack. A
            // copy goes to the player because the slot is cleared right after.
            if (!main.isEmpty()) {
                player.addItem(main.copy());
                setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                return InteractionResult.SUCCESS;
            }

            if (!hat.isEmpty()) {
                player.addItem(hat.copy());
                setHatItem(ItemStack.EMPTY);
                return InteractionResult.SUCCESS;
            }

            if (!backpack.isEmpty()) {
                player.addItem(backpack.copy());
                setBackpackItem(ItemStack.EMPTY);
                return InteractionResult.SUCCESS;
            }
        }

        // The owner's empty hand, not sneaking, orders it to sit or to stand up again.
        if (!player.isShiftKeyDown() && isOwnedBy(player)) {
            setOrderedToSit(!isOrderedToSit());
            // Drops any path still being followed, so the toggle takes effect at once.
            getNavigation().stop();
            return InteractionResult.SUCCESS;
        }

        // Reached by non-owners, and by a sneaking owner when all three slots are empty.
        return super.mobInteract(player, hand);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. Floating and sitting come before attacking, and attacking comes
        // before following. Shearing and strolling share priority 5, so neither can interrupt the
        // other.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.15D, true));
        this.goalSelector.addGoal(4, new FollowOwnerGoal(this, 1.10D, FOLLOW_START_DISTANCE, FOLLOW_STOP_DISTANCE));
        this.goalSelector.addGoal(5, new MinionShearSheepGoal(this));
        // Strolling is refused during a special idle and when the minion is more than 7 blocks (49
        // squared) from an owner; an ownerless minion strolls freely.
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 0.80D) {
            @Override
            public boolean canUse() {
                if (isSpecialIdlePlaying()) return false;

                LivingEntity owner = getOwner();
                if (owner == null) return super.canUse();

                double maxSqr = OWNER_STROLL_MAX_DISTANCE * OWNER_STROLL_MAX_DISTANCE;
                if (distanceToSqr(owner) > maxSqr) {
                    return false;
                }

                return super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                if (isSpecialIdlePlaying()) return false;

                LivingEntity owner = getOwner();
                if (owner != null) {
                    double maxSqr = OWNER_STROLL_MAX_DISTANCE * OWNER_STROLL_MAX_DISTANCE;
                    if (distanceToSqr(owner) > maxSqr) {
                        return false;
                    }
                }

                return super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(6, new MinionWaveAtOtherMinionGoal(this));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, (float) LOOK_PLAYER_RANGE));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // A player picked by the owner goal comes first; after that, the nearest visible monster.
        this.targetSelector.addGoal(1, new MinionOwnerAttackPlayerGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void die(DamageSource damageSource) {
        // Owner is cleared while the death is processed and restored afterwards.
        UUID ownerId = getOwnerUUID();
        // super.die runs with no owner, so TamableAnimal's owner-based death handling, such as the
        // message to the owner, sees none. The UUID is put back afterwards so the entity keeps its
        // owner.
        setOwnerUUID(null);
        super.die(damageSource);
        setOwnerUUID(ownerId);
    }

    /**
     * Server only. The wave cooldown is set only by startForcedSpecialIdleServer and counts from
     * the start of that idle.
     */
    public boolean canStartMinionWave() {
        return !level().isClientSide
                && !isSpecialIdlePlaying()
                && getTarget() == null
                && level().getGameTime() >= nextMinionWaveAllowedGameTime;
    }

    /**
     * Replaces any idle already playing, without checking canStartSpecialIdle. For example, at
     * tick 1000 with a duration of 40 and a cooldown of 600, the idle ends at 1040, the next
     * random idle is allowed at 1240, and the next wave at 1600.
     */
    public void startForcedSpecialIdleServer(int animId, int durationTicks, int cooldownTicks) {
        if (level().isClientSide) return;

        long gameTime = level().getGameTime();
        long endTime = gameTime + durationTicks;

        entityData.set(DATA_SPECIAL_IDLE_ANIM, animId);
        entityData.set(DATA_SPECIAL_IDLE_END_TIME, endTime);
        nextSpecialIdleAllowedGameTime = endTime + SPECIAL_IDLE_COOLDOWN_TICKS;
        nextMinionWaveAllowedGameTime = gameTime + cooldownTicks;

        lockMovementForSpecialIdle();

        logAnim(
                "[MinionAnim] forced special idle SERVER START entity={} anim={} gameTime={} endsAt={}",
                this.getId(),
                MinionAnimations.getSpecialIdleAnimName(animId),
                gameTime,
                endTime
        );
    }

    /**
     * Snaps to face the target at once. Yaw is atan2 in degrees minus 90, matching Minecraft's
     * convention: a target straight along +Z gives 90 − 90 = 0, and one along +X gives −90. The
     * previous-tick rotations are set too, so no interpolation from the old angle shows.
     */
    public void faceEntityFully(Entity target) {
        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;

        this.setYRot(yaw);
        this.yBodyRot = yaw;
        this.yHeadRot = yaw;
        this.yRotO = yaw;
        this.yBodyRotO = yaw;
        this.yHeadRotO = yaw;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // While the owner is offline, all damage is refused and the method returns false.
        if (isOwnerOffline()) return false;
        return super.hurt(source, amount);
    }

    @Override
    public boolean isPushable() {
        // While offline the minion neither is pushed nor pushes, so it stays where it was frozen.
        return !isOwnerOffline() && super.isPushable();
    }

    @Override
    protected void doPush(Entity entity) {
        if (isOwnerOffline()) return;
        super.doPush(entity);
    }

    @Override
    public void push(double x, double y, double z) {
        if (isOwnerOffline()) return;
        super.push(x, y, z);
    }

    @Override
    protected boolean isImmobile() {
        // While the owner is offline no goal runs: no target, no move, no hit.
        return isOwnerOffline() || super.isImmobile();
    }

    @Override
    public void aiStep() {
        // Locking before super.aiStep makes this tick's movement run with no horizontal input.
        if (!level().isClientSide && isSpecialIdlePlaying()) {
            lockMovementForSpecialIdle();
        }

        super.aiStep();

        // No goals ran in super.aiStep() (see isImmobile); this clears what was left from before.
        // Unlike the special-idle lock, it also zeroes vertical speed.
        if (!level().isClientSide && isOwnerOffline()) {
            setTarget(null);
            getNavigation().stop();
            setDeltaMovement(0.0D, 0.0D, 0.0D);
            this.zza = 0.0F;
            this.xxa = 0.0F;
            return;
        }

        // Everything below decides idles on the server only.
        if (level().isClientSide) return;

        long gameTime = level().getGameTime();

        // A living target ends any idle and starts its cooldown. The return keeps a new idle from
        // starting while the minion fights.
        if (getTarget() != null && getTarget().isAlive()) {
            stopSpecialIdleServer(true);
            return;
        }

        if (isSpecialIdlePlaying()) {
            lockMovementForSpecialIdle();
            logFullState("SERVER", "SPECIAL_ACTIVE_TICK");

            if (gameTime >= getSpecialIdleEndTime()) {
                logAnim(
                        "[MinionAnim] special idle SERVER FINISHED entity={} anim={} gameTime={}",
                        this.getId(),
                        getSpecialIdleAnimName(),
                        gameTime
                );
                stopSpecialIdleServer(false);
            }
            return;
        }

        if (canStartSpecialIdle(gameTime)) {
            startRandomSpecialIdleServer(gameTime);
        }
    }

    /**
     * Vertical speed is kept, so a locked minion still falls.
     */
    private void lockMovementForSpecialIdle() {
        getNavigation().stop();
        setDeltaMovement(0.0D, getDeltaMovement().y, 0.0D);
        this.zza = 0.0F;
        this.xxa = 0.0F;
    }

    /**
     * Once every check passes, the chance is 1 in 220 each tick, so an idle starts on average
     * about 11 seconds after it becomes allowed. The first 40 ticks after spawning or loading
     * never start one.
     */
    private boolean canStartSpecialIdle(long gameTime) {
        if (gameTime < nextSpecialIdleAllowedGameTime) return false;

        if (this.tickCount <= 40) return false;

        if (isDeadOrDying() || isInWater() || isSwimming()) return false;
        if (getTarget() != null) return false;
        if (getDeltaMovement().horizontalDistanceSqr() > SERVER_IDLE_MOVE_THRESHOLD) return false;

        LivingEntity owner = getOwner();
        if (owner != null) {
            double maxSqr = OWNER_STROLL_MAX_DISTANCE * OWNER_STROLL_MAX_DISTANCE;
            if (distanceToSqr(owner) > maxSqr) {
                return false;
            }
        }

        return getRandom().nextInt(220) == 0;
    }

    /**
     * Head tilt, pushups and jumping jacks are each chosen with a 1 in 3 chance. As for a forced
     * idle, the cooldown counts from the end of the idle.
     */
    private void startRandomSpecialIdleServer(long gameTime) {
        int roll = getRandom().nextInt(3);

        int animId = switch (roll) {
            case 0 -> MinionAnimations.SPECIAL_IDLE_HEAD_TILT;
            case 1 -> MinionAnimations.SPECIAL_IDLE_PUSHUPS;
            default -> MinionAnimations.SPECIAL_IDLE_JUMPING_JACKS;
        };

        long endTime = gameTime + SPECIAL_IDLE_DURATION_TICKS;

        entityData.set(DATA_SPECIAL_IDLE_ANIM, animId);
        entityData.set(DATA_SPECIAL_IDLE_END_TIME, endTime);
        nextSpecialIdleAllowedGameTime = endTime + SPECIAL_IDLE_COOLDOWN_TICKS;

        lockMovementForSpecialIdle();

        logAnim(
                "[MinionAnim] special idle SERVER START entity={} anim={} gameTime={} endsAt={} nextAllowed={}",
                this.getId(),
                MinionAnimations.getSpecialIdleAnimName(animId),
                gameTime,
                endTime,
                nextSpecialIdleAllowedGameTime
        );
        logFullState("SERVER", "SPECIAL_START");
    }

    /**
     * Does nothing if no idle is playing. The cooldown counts from the stop rather than from the
     * planned end, and the flag only changes the log reason.
     */
    private void stopSpecialIdleServer(boolean interrupted) {
        if (!isSpecialIdlePlaying()) return;

        long gameTime = level().getGameTime();

        if (interrupted) {
            logAnim(
                    "[MinionAnim] special idle SERVER INTERRUPTED entity={} anim={} gameTime={} endsAt={}",
                    this.getId(),
                    getSpecialIdleAnimName(),
                    gameTime,
                    getSpecialIdleEndTime()
            );
        }

        entityData.set(DATA_SPECIAL_IDLE_ANIM, MinionAnimations.SPECIAL_IDLE_NONE);
        entityData.set(DATA_SPECIAL_IDLE_END_TIME, 0L);
        nextSpecialIdleAllowedGameTime = gameTime + SPECIAL_IDLE_COOLDOWN_TICKS;
        lockMovementForSpecialIdle();

        logFullState("SERVER", interrupted ? "SPECIAL_STOP_INTERRUPTED" : "SPECIAL_STOP_FINISHED");
    }

    public ItemStack getHatItem() {
        return entityData.get(DATA_HAT_ITEM);
    }

    public void setHatItem(ItemStack stack) {
        entityData.set(DATA_HAT_ITEM, stack == null ? ItemStack.EMPTY : stack.copy());
    }

    public ItemStack getBackpackItem() {
        return entityData.get(DATA_BACKPACK_ITEM);
    }

    public void setBackpackItem(ItemStack stack) {
        entityData.set(DATA_BACKPACK_ITEM, stack == null ? ItemStack.EMPTY : stack.copy());
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean success = super.doHurtTarget(target);

        if (success && !level().isClientSide) {
            stopSpecialIdleServer(true);

            if (target instanceof LivingEntity livingTarget) {
                // Weapon bonus damage comes as a second, bigger hit of the melee damage plus the
                // bonus: within the target's hurt cooldown only the difference, the bonus, counts.
                float bonusDamage = MinionEquipment.getWeaponBonusDamage(this.getMainHandItem());
                // With attack damage 4 and a bonus of 3, the second hit deals 7, and within the
                // hurt cooldown only the 3 above the first hit's 4 is added.
                if (bonusDamage > 0.0F) {
                    livingTarget.hurt(this.damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) + bonusDamage);
                }
            }

            ItemStack weapon = this.getMainHandItem();
            if (!weapon.isEmpty() && MinionEquipment.isWeapon(weapon)) {
                // Each landed hit costs a weapon one point of durability and may break it.
                weapon.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
            }

            int trigger = entityData.get(DATA_ATTACK_TRIGGER) + 1;
            entityData.set(DATA_ATTACK_TRIGGER, trigger);

            logAnim("[MinionAnim] ATTACK HIT entity={} target={} trigger={}", this.getId(), target.getId(), trigger);
            logFullState("SERVER", "ATTACK_HIT");
        }

        return success;
    }

    /**
     * Runs on both sides, and each side compares its own game time with the synced end time. With
     * an end time of 1188, it is true at 1187 and false from 1188 on.
     */
    public boolean isSpecialIdlePlaying() {
        return entityData.get(DATA_SPECIAL_IDLE_ANIM) != MinionAnimations.SPECIAL_IDLE_NONE
                && level().getGameTime() < entityData.get(DATA_SPECIAL_IDLE_END_TIME);
    }

    public boolean isHeadTiltPlaying() {
        return isSpecialIdlePlaying()
                && entityData.get(DATA_SPECIAL_IDLE_ANIM) == MinionAnimations.SPECIAL_IDLE_HEAD_TILT;
    }

    private long getSpecialIdleEndTime() {
        return entityData.get(DATA_SPECIAL_IDLE_END_TIME);
    }

    private MinionAnimations.MinionAnim getCurrentSpecialIdleAnim() {
        return MinionAnimations.getSpecialIdleAnimFromId(entityData.get(DATA_SPECIAL_IDLE_ANIM));
    }

    private String getSpecialIdleAnimName() {
        return MinionAnimations.getSpecialIdleAnimName(entityData.get(DATA_SPECIAL_IDLE_ANIM));
    }

    public boolean isOwnerOffline() {
        return entityData.get(DATA_OWNER_OFFLINE);
    }

    /**
     * Server only. Going offline clears the target, path and all motion. Coming back clears the
     * idle and allows the next random idle 200 ticks later.
     */
    public void setOwnerOffline(boolean offline) {
        if (level().isClientSide) return;

        entityData.set(DATA_OWNER_OFFLINE, offline);

        if (offline) {
            setTarget(null);
            getNavigation().stop();
            setDeltaMovement(0.0D, 0.0D, 0.0D);
            this.zza = 0.0F;
            this.xxa = 0.0F;

            // The head tilt is held indefinitely while the owner is away.
            entityData.set(DATA_SPECIAL_IDLE_ANIM, MinionAnimations.SPECIAL_IDLE_HEAD_TILT);
            entityData.set(DATA_SPECIAL_IDLE_END_TIME, Long.MAX_VALUE);
        } else {
            entityData.set(DATA_SPECIAL_IDLE_ANIM, MinionAnimations.SPECIAL_IDLE_NONE);
            entityData.set(DATA_SPECIAL_IDLE_END_TIME, 0L);
            nextSpecialIdleAllowedGameTime = level().getGameTime() + SPECIAL_IDLE_COOLDOWN_TICKS;
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Every accessor read by this class gets its default here: variant "unknown", no items, no
        // idle, and online.
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, "unknown");
        builder.define(DATA_ATTACK_TRIGGER, 0);
        builder.define(DATA_HAT_ITEM, ItemStack.EMPTY);
        builder.define(DATA_BACKPACK_ITEM, ItemStack.EMPTY);
        builder.define(DATA_SPECIAL_IDLE_ANIM, MinionAnimations.SPECIAL_IDLE_NONE);
        builder.define(DATA_SPECIAL_IDLE_END_TIME, 0L);
        builder.define(DATA_OWNER_OFFLINE, false);
    }

    public String getVariant() {
        return this.entityData.get(DATA_VARIANT);
    }

    /**
     * Null or blank input becomes "unknown"; any other name is stored lowercased.
     */
    public void setVariant(String variant) {
        if (variant == null || variant.isBlank()) variant = "unknown";
        this.entityData.set(DATA_VARIANT, variant.toLowerCase());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("variant", getVariant());
        tag.put("hat", getHatItem().saveOptional(level().registryAccess()));
        tag.put("backpack", getBackpackItem().saveOptional(level().registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Without the key, the variant keeps its default, "unknown".
        if (tag.contains("variant")) {
            setVariant(tag.getString("variant"));
        }
        setHatItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("hat")));
        setBackpackItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("backpack")));
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);

        String variant = getVariant();
        if (variant == null || variant.isBlank() || variant.equals("unknown")) return;

        String hat = "";
        ItemStack hatStack = getHatItem();
        if (hatStack != null && !hatStack.isEmpty()) {
            ResourceLocation hatId = BuiltInRegistries.ITEM.getKey(hatStack.getItem());
            if (hatId != null) {
                hat = hatId.toString();
            }
        }

        spawnAtLocation(PlushieItem.create(variant, hat));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement controller picks one animation per call in this order: the attack counter
        // check, then dying, swimming, the 11-tick attack window, the special idle, walking, and
        // idle. A transition length of 0 switches animations with no blending.
        controllers.add(new AnimationController<>(this, "movement", 0, state -> {
            AnimationController<PlushieMinionEntity> controller = state.getController();
            long gameTime = level().getGameTime();

            boolean moving = walkAnimation.speed() > WALK_ANIM_THRESHOLD;

            int attackTrigger = entityData.get(DATA_ATTACK_TRIGGER);
            // A new counter value starting at game time 500 shows the attack until 511. Clearing
            // currentAnim makes play() set ATTACK again even when it was already the last
            // animation.
            if (attackTrigger != lastSeenAttackTrigger) {
                lastSeenAttackTrigger = attackTrigger;
                clientAttackAnimEndGameTime = gameTime + ATTACK_ANIM_DURATION_TICKS;
                currentAnim = null;

                logAnim(
                        "[MinionAnim] ATTACK ANIM START entity={} trigger={} gameTime={} endsAt={}",
                        this.getId(),
                        attackTrigger,
                        gameTime,
                        clientAttackAnimEndGameTime
                );
                logFullState("CLIENT", "ATTACK_TRIGGER_SEEN");
            }

            if (isDeadOrDying()) {
                return play(controller, MinionAnimations.MinionAnim.DIE, MinionAnimations.DIE);
            }

            if (isInWater() || isSwimming()) {
                return play(controller, MinionAnimations.MinionAnim.SWIM, MinionAnimations.SWIM);
            }

            if (gameTime < clientAttackAnimEndGameTime) {
                return play(controller, MinionAnimations.MinionAnim.ATTACK, MinionAnimations.ATTACK);
            }

            // The idle animation comes from the synced id, so every client shows the animation the
            // server chose; during the head tilt the minion also turns toward the nearest player.
            if (isSpecialIdlePlaying()) {
                MinionAnimations.MinionAnim specialAnim = getCurrentSpecialIdleAnim();

                if (specialAnim == MinionAnimations.MinionAnim.HEAD_TILT) {
                    faceNearestPlayer();
                }

                controller.forceAnimationReset();

                if (currentAnim != specialAnim) {
                    logAnim("[MinionAnim] entity={} {} -> {} (LOCKED SPECIAL)", this.getId(), currentAnim, specialAnim);
                    currentAnim = specialAnim;
                    controller.setAnimation(MinionAnimations.getSpecialIdleRawAnimation(specialAnim));
                }

                return PlayState.CONTINUE;
            }

            if (moving) {
                return play(controller, MinionAnimations.MinionAnim.WALK, MinionAnimations.WALK);
            }

            return play(controller, MinionAnimations.MinionAnim.IDLE, MinionAnimations.IDLE);
        }));
    }

    /**
     * Turns toward the nearest player within 8 blocks at most 6 degrees per call, with previous
     * rotations matched so there is no interpolation.
     */
    private void faceNearestPlayer() {
        Player player = level().getNearestPlayer(this, LOOK_PLAYER_RANGE);
        if (player == null) return;

        double dx = player.getX() - this.getX();
        double dz = player.getZ() - this.getZ();
        float targetYaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;

        float newYaw = lerpRotation(this.getYRot(), targetYaw, LOOK_TURN_SPEED);

        this.setYRot(newYaw);
        this.yBodyRot = newYaw;
        this.yHeadRot = newYaw;
        this.yRotO = newYaw;
        this.yBodyRotO = newYaw;
        this.yHeadRotO = newYaw;
    }

    /**
     * wrapDegrees makes the turn take the short way. From 170 toward −170, the delta is 20,
     * clamped to 6, giving 176; the result itself is not wrapped.
     */
    private float lerpRotation(float current, float target, float maxTurn) {
        float delta = Mth.wrapDegrees(target - current);
        if (delta > maxTurn) delta = maxTurn;
        if (delta < -maxTurn) delta = -maxTurn;
        return current + delta;
    }

    /**
     * Calls setAnimation only when the choice differs from the last one, so a looping animation is
     * not set again on every call.
     */
    private PlayState play(
            AnimationController<PlushieMinionEntity> controller,
            MinionAnimations.MinionAnim anim,
            RawAnimation rawAnimation
    ) {
        if (currentAnim != anim) {
            logAnim("[MinionAnim] entity={} {} -> {}", this.getId(), currentAnim, anim);
            logFullState(level().isClientSide ? "CLIENT" : "SERVER", "PLAY_" + anim);
            currentAnim = anim;
            controller.setAnimation(rawAnimation);
        }
        return PlayState.CONTINUE;
    }

    private void logFullState(String side, String reason) {
        if (!DEBUG_LOG) return;
    }

    private static void logAnim(String message, Object... args) {
        if (!DEBUG_LOG) return;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
