// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks, block entities and entities by position, ticked by tick().
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class Level {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final boolean isClientSide;
    public final RandomSource random;
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final HolderLookup.Provider registryAccess = new HolderLookup.Provider() {
    };
    /** Sounds played and block updates sent, each with the game time. */
    public final List<String> log = new ArrayList<>();

    public Level(boolean isClientSide, long seed) {
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the state; a block entity of the old block goes, and an entity block gets its new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, the result is always true and the block entity is always replaced;
        // Minecraft returns false for an unchanged state, keeps the block entity while the block
        // stays the same, and updates neighbours and clients as the flags ask.
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Puts a block entity at its position, in place of the one there, as when a chunk loads it from its save. */
    public void setBlockEntity(BlockEntity blockEntity) {
        // No check that the block here has a block entity; Minecraft then warns and leaves the map
        // as it was.
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> getBlockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    public boolean addFreshEntity(Entity entity) {
        // Duplicates are added; Minecraft refuses an entity whose UUID is already in the level and
        // returns false.
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Player> players() {
        return getEntitiesOfClass(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), player -> true);
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public @Nullable Player getNearestPlayer(Entity entity, double distance) {
        // A negative distance still limits here, though in Minecraft it means no limit; spectators
        // are not skipped either.
        return players().stream().filter(player -> player.distanceToSqr(entity) < distance * distance)
                .min(Comparator.comparingDouble(entity::distanceToSqr)).orElse(null);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound.getLocation() + " at pitch " + pitch);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<?> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        log.add("tick " + gameTime + ": block update " + pos
                + (packet instanceof net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket data ? " " + data.getTag() : ""));
        LOGGER.debug(log.get(log.size() - 1));
    }

    private void record(String line) {
        log.add("tick " + gameTime + ": " + line);
        LOGGER.info(log.get(log.size() - 1));
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public HolderLookup.Provider registryAccess() {
        return registryAccess;
    }

    /** One game tick: time advances, block entity tickers run, then every entity ticks. */
    public void tick() {
        gameTime++;
        // Block entities tick before entities, the reverse of Minecraft's server level.
        for (BlockEntity blockEntity : getBlockEntities()) {
            if (!blockEntity.isRemoved() && blockEntity.getBlockState().getBlock() instanceof EntityBlock entityBlock) {
                tickBlockEntity(entityBlock, blockEntity.getType(), blockEntity);
            }
        }
        for (Entity entity : getEntities()) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockEntityType<T> type, BlockEntity blockEntity) {
        BlockEntityTicker<T> ticker = block.getTicker(this, blockEntity.getBlockState(), type);
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), (T) blockEntity);
    }
}
