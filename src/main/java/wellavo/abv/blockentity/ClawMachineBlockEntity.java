/*
 * Runs a timed claw machine game on the server for a block with three display slots, each showing
 * a plushie id and an optional hat id. startGame picks a slot from 1 to 3, remembers the player
 * and arms a 180-tick countdown. The static tick then plays three one-shot sounds at fixed points
 * and calls finishGame when the countdown reaches zero. finishGame hands the chosen slot's plushie
 * to the player, resets the game and rerolls the slots from CollectibleManager. All state is saved
 * to NBT and sent to clients in block updates, and a GeckoLib controller plays the animation
 * matching the slot.
 */
package wellavo.abv.blockentity;

import wellavo.abv.data.CollectibleDefinition;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.registry.ModBlockEntities;
import wellavo.abv.registry.ModSounds;
import wellavo.abv.registry.ModTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ClawMachineBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Slot contents used until the first reroll; loadAdditional falls back to the same literals
     * when a key is missing.
     */
    private String plushie1 = "mirelle";
    private String plushie2 = "pebblow";
    private String plushie3 = "lunaria";

    /**
     * Hat ids are item registry keys in string form, taken from getHatPool; an empty string means
     * the slot has no hat.
     */
    private String hat1 = "";
    private String hat2 = "";
    private String hat3 = "";

    /**
     * running blocks a second startGame, chosenSlot is 1 to 3 while a game runs, and rewardTimer
     * counts down the remaining ticks.
     */
    private boolean running;
    private int chosenSlot;
    private int rewardTimer;

    /**
     * Kept as a UUID rather than a player object so the reward can look the player up when the
     * game ends; null when no game is running.
     */
    private UUID playerUuid;

    /**
     * One-shot flags that keep each sound to a single play per game; startGame clears them.
     */
    private boolean playedCoinSound;
    private boolean playedPickupSound;
    private boolean playedRewardSound;

    /**
     * Out of 100: rollHat gives a hat only when nextInt(100) returns 0 to 7.
     */
    private static final int HAT_CHANCE_PERCENT = 8;

    public ClawMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CLAW_MACHINE_BE.get(), pos, state);
    }

    public boolean isRunning() {
        return running;
    }

    public String getPlushie1() {
        return plushie1;
    }

    public String getPlushie2() {
        return plushie2;
    }

    public String getPlushie3() {
        return plushie3;
    }

    public String getHat1() {
        return hat1;
    }

    public String getHat2() {
        return hat2;
    }

    public String getHat3() {
        return hat3;
    }

    /**
     * Does nothing while a game is already running or before the block entity has a level.
     */
    public void startGame(ServerPlayer player) {
        if (running || level == null) {
            return;
        }

        // nextInt(3) returns 0 to 2, so the slot is 1 to 3; slot 2, for example, also selects the
        // animation "claw_machine_2".
        chosenSlot = 1 + level.random.nextInt(3);
        playerUuid = player.getUUID();
        running = true;
        // Countdown in ticks, which is 9 seconds at the normal 20 ticks per second.
        rewardTimer = 180;

        playedCoinSound = false;
        playedPickupSound = false;
        playedRewardSound = false;

        // Sends running = true to clients, then fires the slot's triggerable animation registered
        // on "controller".
        syncToClient();
        triggerAnim("controller", "claw_machine_" + chosenSlot);
        setChanged();
    }

    /**
     * Ticker that acts only on the server while a game runs. Timer values are checked before the
     * decrement: the coin sound plays on tick 1 (timer 180), pickup on tick 101 (timer 80), reward
     * on tick 171 (timer 10), and finishGame runs on tick 180, when the timer drops to 0.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ClawMachineBlockEntity be) {
        if (level.isClientSide) {
            return;
        }

        if (!be.running) {
            return;
        }

        if (!be.playedCoinSound) {
            be.playedCoinSound = true;
            be.playSound(ModSounds.COIN_INSERT.get(), 1.0F);
        }

        if (!be.playedPickupSound && be.rewardTimer <= 80) {
            be.playedPickupSound = true;
            be.playSound(ModSounds.CLAW_PICKUP.get(), 0.9F);
        }

        if (!be.playedRewardSound && be.rewardTimer <= 10) {
            be.playedRewardSound = true;
            be.playSound(ModSounds.CLAW_REWARD.get(), 1.1F);
        }

        be.rewardTimer--;

        if (be.rewardTimer <= 0) {
            be.finishGame();
        }
    }

    private void finishGame() {
        // A ServerLevel is needed to reach the server's player list.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The lookup gives null if the player is offline; there is no reward then, but the machine
        // still resets below.
        ServerPlayer player = playerUuid != null
                ? serverLevel.getServer().getPlayerList().getPlayer(playerUuid)
                : null;

        if (player != null) {
            // The default branch covers slot values outside 1 to 3, such as the 0 read back from a
            // save without a chosenSlot key.
            String rewardId = switch (chosenSlot) {
                case 1 -> plushie1;
                case 2 -> plushie2;
                case 3 -> plushie3;
                default -> plushie1;
            };

            String rewardHat = switch (chosenSlot) {
                case 1 -> hat1;
                case 2 -> hat2;
                case 3 -> hat3;
                default -> "";
            };

            ItemStack stack = PlushieItem.create(rewardId, rewardHat);

            // If the inventory cannot take the stack, it is dropped into the world at the player
            // instead.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }

        // Resets to idle before rerolling, so the synced state shows a finished machine with new
        // contents.
        running = false;
        rewardTimer = 0;
        playerUuid = null;

        rerollVisiblePlushies();
        syncToClient();
        setChanged();
    }

    private void rerollVisiblePlushies() {
        // The definitions are copied into a new list so that shuffle reorders only the copy.
        List<CollectibleDefinition> options = new ArrayList<>(CollectibleManager.all());
        Collections.shuffle(options);

        // With fewer than three definitions, the current plushies and hats stay as they are;
        // otherwise the shuffle makes the three picks distinct.
        if (options.size() < 3) {
            return;
        }

        plushie1 = options.get(0).id();
        plushie2 = options.get(1).id();
        plushie3 = options.get(2).id();

        // Each slot rolls on its own, so any number of the three slots can get a hat.
        hat1 = rollHat();
        hat2 = rollHat();
        hat3 = rollHat();
    }

    private String rollHat() {
        if (level == null) {
            return "";
        }

        if (level.random.nextInt(100) >= HAT_CHANCE_PERCENT) {
            return "";
        }

        List<String> hats = getHatPool();
        if (hats.isEmpty()) {
            return "";
        }

        // Picks any hat in the pool with equal chance.
        return hats.get(level.random.nextInt(hats.size()));
    }

    /**
     * Builds a fresh list on every call from the MINION_HATS item tag, as "namespace:path"
     * strings; the list is empty when the tag is not present.
     */
    private List<String> getHatPool() {
        List<String> result = new ArrayList<>();

        BuiltInRegistries.ITEM.getTag(ModTags.MINION_HATS).ifPresent(tag -> {
            for (Holder<Item> holder : tag) {
                result.add(BuiltInRegistries.ITEM.getKey(holder.value()).toString());
            }
        });

        return result;
    }

    private void playSound(SoundEvent sound, float pitch) {
        if (level == null || level.isClientSide) {
            return;
        }

        // A null player excludes nobody from hearing the sound, which plays at the block's centre
        // at volume 0.35.
        level.playSound(
                null,
                worldPosition.getX() + 0.5D,
                worldPosition.getY() + 0.5D,
                worldPosition.getZ() + 0.5D,
                sound,
                SoundSource.BLOCKS,
                0.35F,
                pitch
        );
    }

    private void syncToClient() {
        if (level != null) {
            // Old and new state are the same because only block entity data changed; flag 3
            // notifies neighbours and sends the update to clients, which calls getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    /**
     * The keys here must match loadAdditional; getUpdateTag also calls this method, so clients
     * receive every field.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putString("plushie1", plushie1);
        tag.putString("plushie2", plushie2);
        tag.putString("plushie3", plushie3);

        tag.putString("hat1", hat1);
        tag.putString("hat2", hat2);
        tag.putString("hat3", hat3);

        tag.putBoolean("running", running);
        tag.putInt("chosenSlot", chosenSlot);
        tag.putInt("rewardTimer", rewardTimer);
        // The UUID is written only when present, and loadAdditional checks hasUUID before reading
        // it.
        if (playerUuid != null) tag.putUUID("player", playerUuid);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        plushie1 = tag.contains("plushie1") ? tag.getString("plushie1") : "mirelle";
        plushie2 = tag.contains("plushie2") ? tag.getString("plushie2") : "pebblow";
        plushie3 = tag.contains("plushie3") ? tag.getString("plushie3") : "lunaria";

        hat1 = tag.contains("hat1") ? tag.getString("hat1") : "";
        hat2 = tag.contains("hat2") ? tag.getString("hat2") : "";
        hat3 = tag.contains("hat3") ? tag.getString("hat3") : "";

        // A missing key reads as false or 0, so saves without these keys load as an idle machine.
        running = tag.getBoolean("running");
        chosenSlot = tag.getInt("chosenSlot");
        rewardTimer = tag.getInt("rewardTimer");
        playerUuid = tag.hasUUID("player") ? tag.getUUID("player") : null;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The full save data, including the running state and slot contents, goes to the client so
        // it can render the slots.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base state returns STOP, so nothing plays until triggerAnim fires; the three names
        // must match the "claw_machine_" + chosenSlot built in startGame.
        controllers.add(
                new AnimationController<>(this, "controller", 0, state -> PlayState.STOP)
                        .triggerableAnim("claw_machine_1", RawAnimation.begin().thenPlay("claw_machine_1"))
                        .triggerableAnim("claw_machine_2", RawAnimation.begin().thenPlay("claw_machine_2"))
                        .triggerableAnim("claw_machine_3", RawAnimation.begin().thenPlay("claw_machine_3"))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
