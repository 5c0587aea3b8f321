// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped stack that a player within reach picks up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item.copy();
    }

    public ItemStack getItem() {
        return item;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        // No age is kept, so it never despawns; Minecraft removes it after 6000 ticks.
        if (pickupDelay > 0 && --pickupDelay > 0) return;
        for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0), Player::isAlive)) {
            player.getInventory().add(item);
            if (item.isEmpty()) discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    /**
     * Saves nothing; Minecraft stores the stack, age and pickup delay.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
