// Stand-in for Minecraft's net.minecraft.world.entity.animal.Sheep: a white sheep that can be sheared once.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public boolean readyForShearing() {
        // Babies count as ready here, unlike Minecraft.
        return isAlive() && !sheared;
    }

    /** Drops one to three white wool. */
    public void shear(SoundSource source) {
        sheared = true;
        // No shear sound plays, unlike Minecraft.
        spawnAtLocation(new ItemStack(Items.WHITE_WOOL, 1 + random.nextInt(3)));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }
}
