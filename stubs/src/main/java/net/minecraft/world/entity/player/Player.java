// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, abilities, attacking, dropping, and the player tick event.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only main slots are saved; Minecraft also stores armour and offhand in this list at
        // slots 100 to 103 and 150.
        ListTag saved = new ListTag();
        for (int slot = 0; slot < inventory.items.size(); slot++) {
            if (inventory.items.get(slot).isEmpty()) continue;
            CompoundTag stack = inventory.items.get(slot).save(level().registryAccess());
            stack.putInt("Slot", slot);
            saved.add(stack);
        }
        tag.put("Inventory", saved);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        for (Tag stack : tag.getList("Inventory", Tag.TAG_COMPOUND)) {
            CompoundTag saved = (CompoundTag) stack;
            inventory.items.set(saved.getInt("Slot"), ItemStack.parseOptional(level().registryAccess(), saved));
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack at the player's feet; it can be picked up again after 40 ticks. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Spawns at the feet with no motion; Minecraft drops it from near eye height and throws it
        // forward.
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    public void attack(Entity target) {
        // Deals only base attack damage, with no cooldown, critical hit, knockback or sweep,
        // unlike Minecraft.
        if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            setLastHurtMob(target);
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    @Override
    public void tick() {
        super.tick();
        // Only the Post event fires; NeoForge also fires PlayerTickEvent.Pre before the tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
