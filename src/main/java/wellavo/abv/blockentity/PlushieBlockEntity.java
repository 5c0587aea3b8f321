/*
 * Stores the display state of one placed plushie: the main variant, an optional second variant, a
 * hat for each, the pose, the facing and the last squish time. Each setter normalises its input,
 * then calls sync, which marks the data dirty and pushes a block update to clients. getUpdateTag
 * writes the same keys as saveAdditional, so clients mirror the saved fields. Whenever a second
 * plushie is present, the pose is forced to "default" in setVariant2, cyclePose and
 * loadAdditional. cyclePose moves through the base poses plus poses unlocked by the player's
 * advancements, and the GeckoLib controller holds the current pose animation.
 */
package wellavo.abv.blockentity;

import wellavo.abv.data.PlushieStatsData;
import wellavo.abv.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlushieBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * "unknown" stands for an unset variant, and empty strings mean no second plushie or no hat.
     */
    private String variant = "unknown";
    private String variant2 = "";
    private String hat = "";
    private String hat2 = "";
    private String pose = "default";
    /**
     * Tracks which pose the controller last started so it can tell when the pose has changed; it
     * is neither saved nor synced.
     */
    private String lastPoseAnimation = "";
    private Direction facing = Direction.SOUTH;
    /**
     * Game time of the last squish; it starts at -100 and falls back to that value when the key is
     * missing from NBT.
     */
    private long lastSquishTime = -100L;

    public PlushieBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PLUSHIE.get(), pos, state);
    }

    public Direction getFacing() {
        return facing;
    }

    public void setFacing(Direction facing) {
        // A null argument falls back to SOUTH, matching the field default.
        this.facing = facing == null ? Direction.SOUTH : facing;
        sync();
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        // Null or blank input becomes "unknown"; other input is lowercased, so "ABC" is stored as
        // "abc".
        this.variant = variant == null || variant.isBlank() ? "unknown" : variant.toLowerCase();
        sync();
    }

    public String getVariant2() {
        return variant2;
    }

    public void setVariant2(String variant2) {
        this.variant2 = variant2 == null ? "" : variant2.toLowerCase();
        // A second plushie pins the pose to "default", and setPose syncs that as well.
        if (hasSecondPlushie()) {
            setPose("default");
        }
        sync();
    }

    public String getHat() {
        return hat;
    }

    public void setHat(String hat) {
        this.hat = hat == null ? "" : hat.toLowerCase();
        sync();
    }

    public String getHat2() {
        return hat2;
    }

    public void setHat2(String hat2) {
        this.hat2 = hat2 == null ? "" : hat2.toLowerCase();
        sync();
    }

    public boolean hasSecondPlushie() {
        return variant2 != null && !variant2.isBlank();
    }

    public String getPose() {
        return pose;
    }

    public void setPose(String pose) {
        // Unlike the variants, the pose is not lowercased; blank input becomes "default".
        this.pose = pose == null || pose.isBlank() ? "default" : pose;

        triggerAnim("pose_controller", this.pose);
        sync();
    }

    /**
     * With two plushies this only resets the pose to "default" and records no pose change in the
     * stats.
     */
    public void cyclePose(ServerPlayer player) {
        if (hasSecondPlushie()) {
            setPose("default");
            return;
        }

        // The three base poses are always present, and each advancement check below appends one
        // more pose in a fixed order.
        List<String> poses = new ArrayList<>();
        poses.add("default");
        poses.add("shy");
        poses.add("uwu");

        if (hasAdvancement(player, "plushies/change_pose")) {
            poses.add("coolsit");
        }
        if (hasAdvancement(player, "plushies/pet_100")) {
            poses.add("yippie");
        }
        if (hasAdvancement(player, "plushies/collect_25")) {
            poses.add("laysit");
        }
        if (hasAdvancement(player, "plushies/discover_all")) {
            poses.add("zombie");
        }

        // Example: with only the base poses and the current pose "uwu", the index is 2, so (2 + 1)
        // % 3 = 0 gives "default". A pose no longer in the list gives -1, which becomes 0, so the
        // next pose is "shy".
        int index = poses.indexOf(pose);
        if (index < 0) {
            index = 0;
        }
        index = (index + 1) % poses.size();

        setPose(poses.get(index));
        // Reported only when the pose actually cycled, after the new pose is set and synced.
        PlushieStatsData.onPoseChange(player);
    }

    private boolean hasAdvancement(ServerPlayer player, String path) {
        // Resolves the advancement in the mod's namespace; if it is not loaded, the result is null
        // and the pose stays locked.
        AdvancementHolder adv = player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("all_about_vtubers", path));

        return adv != null && player.getAdvancements().getOrStartProgress(adv).isDone();
    }

    public void squish() {
        if (level == null) {
            return;
        }

        // Stores the current level game time, for example 5000, and syncs it so clients receive
        // the squish moment.
        lastSquishTime = level.getGameTime();
        sync();
    }

    public long getLastSquishTime() {
        return lastSquishTime;
    }

    private void sync() {
        // The data is always marked dirty, but the block update is sent only from the server side.
        setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString("variant", variant);
        tag.putString("variant2", variant2);
        tag.putString("hat", hat);
        tag.putString("hat2", hat2);
        tag.putString("pose", pose);
        tag.putString("facing", facing.getName());
        tag.putLong("lastSquishTime", lastSquishTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        variant = tag.contains("variant") ? tag.getString("variant") : "unknown";
        variant2 = tag.contains("variant2") ? tag.getString("variant2") : "";
        hat = tag.contains("hat") ? tag.getString("hat") : "";
        hat2 = tag.contains("hat2") ? tag.getString("hat2") : "";
        pose = tag.contains("pose") ? tag.getString("pose") : "default";

        // A stored blank pose becomes "default", the same rule setPose applies.
        if (pose == null || pose.isBlank()) {
            pose = "default";
        }
        if (hasSecondPlushie()) {
            pose = "default";
        }

        // Direction.byName returns null for an unrecognised name, which the next check turns into
        // SOUTH.
        facing = tag.contains("facing") ? Direction.byName(tag.getString("facing")) : Direction.SOUTH;
        if (facing == null) {
            facing = Direction.SOUTH;
        }

        lastSquishTime = tag.contains("lastSquishTime") ? tag.getLong("lastSquishTime") : -100L;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putString("variant", variant);
        tag.putString("variant2", variant2);
        tag.putString("hat", hat);
        tag.putString("hat2", hat2);
        tag.putString("pose", pose);
        tag.putString("facing", facing.getName());
        tag.putLong("lastSquishTime", lastSquishTime);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "pose_controller", 0, state -> {
            // Applies the same blank fallback as setPose, since this runs on the client with
            // whatever pose was synced.
            String anim = pose == null || pose.isBlank() ? "default" : pose;

            // Restart the animation whenever the pose changes so the new pose plays from the beginning
            if (!anim.equals(lastPoseAnimation)) {
                lastPoseAnimation = anim;
                state.getController().forceAnimationReset();
            }

            // thenPlayAndHold keeps the pose's final frame showing after the animation ends,
            // instead of looping or stopping.
            state.getController().setAnimation(RawAnimation.begin().thenPlayAndHold(anim));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
