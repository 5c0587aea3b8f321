// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, attributes, equipment, death loot and the movement step.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private boolean dead;
    private int deathTime;
    private int invulnerableTime;
    private float lastHurt;
    private @Nullable LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public float xxa;
    public float zza;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        if (attributes == null) throw new IllegalStateException("No attributes registered for " + EntityType.getKey(type));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Only max health and movement speed are added, where Minecraft's living attributes also
        // include armour, knockback resistance and others.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
    }

    /**
     * No armour. A hit starts the 20-tick hurt cooldown; while it is above 10, a hit no bigger than the last is ignored
     * and a bigger one deals only the difference.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            setHealth(health - (amount - lastHurt));
        } else {
            invulnerableTime = 20;
            setHealth(health - amount);
        }
        lastHurt = amount;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            // Recently hit here means the killing source's entity is a player; Minecraft instead
            // asks whether a player hurt it in the last 100 ticks, and it also drops loot-table
            // items and experience, which this stub does not.
            dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    public @Nullable LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) {
            lastHurtMob = living;
            lastHurtMobTimestamp = tickCount;
        }
    }

    /** The hurt cooldown counts down; the dying lie 20 ticks before they go; the living take their step. */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (isDeadOrDying()) {
            if (++deathTime >= 20) discard();
        } else {
            aiStep();
        }
    }

    /** The server's AI runs unless immobile, the entity moves by its motion, which is then spent, and it pushes what it touches. */
    public void aiStep() {
        if (!level().isClientSide && !isImmobile()) serverAiStep();
        Vec3 motion = getDeltaMovement();
        // No gravity, friction or collision: the position jumps by the whole motion, which is then
        // zeroed, whereas Minecraft moves through collisions and lets motion decay.
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        walkAnimation.update((float) Math.sqrt(motion.horizontalDistanceSqr()) * 4.0F, 0.4F);
        setDeltaMovement(Vec3.ZERO);
        for (Entity other : level().getEntitiesOfClass(Entity.class, getBoundingBox(), e -> e != this && e.isPushable())) {
            doPush(other);
        }
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    protected void serverAiStep() {
    }

    protected void doPush(Entity entity) {
        entity.push(this);
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }
}
