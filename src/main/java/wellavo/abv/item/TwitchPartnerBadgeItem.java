/*
 * Badge item that, used on a placed plushie block, removes the block and spawns a tamed plushie
 * minion in its place owned by the user, carrying over the plushie's variant and, when it names a
 * registered item, its hat. The conversion is refused if the player already owns a living minion
 * nearby, if the block holds a second plushie, or if the variant is blank or "unknown". The badge
 * is used up only outside creative mode.
 */
package wellavo.abv.item;

import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.entity.minion.PlushieMinionEntity;
import wellavo.abv.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TwitchPartnerBadgeItem extends Item {

    /**
     * Inflation added on every side of the player's box; owned minions outside it are not seen by
     * the active-minion check.
     */
    private static final double ACTIVE_MINION_SEARCH_RANGE = 256.0D;

    public TwitchPartnerBadgeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        // The client only reports success; all checks and the conversion run on the server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }

        Player player = context.getPlayer();

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }

        // This check comes before the block is inspected, so while a minion exists every use shows
        // the message, even on blocks that are not plushies.
        if (hasActiveMinion(serverLevel, serverPlayer)) {
            serverPlayer.displayClientMessage(
                    Component.literal("You already have an active VTuber minion."),
                    true
            );
            return InteractionResult.SUCCESS;
        }

        BlockPos pos = context.getClickedPos();
        BlockEntity blockEntity = serverLevel.getBlockEntity(pos);

        if (!(blockEntity instanceof PlushieBlockEntity plushie)) {
            return InteractionResult.PASS;
        }

        if (plushie.hasSecondPlushie()) {
            return InteractionResult.PASS;
        }

        String variant = plushie.getVariant();

        if (variant == null || variant.isBlank() || variant.equals("unknown")) {
            return InteractionResult.PASS;
        }

        // create may return null, in which case the block stays and the badge is not consumed.
        PlushieMinionEntity minion = ModEntities.PLUSHIE_MINION.get().create(serverLevel);

        if (minion == null) {
            return InteractionResult.PASS;
        }

        // The block is removed only once a minion exists, so the minion can stand in the freed
        // space, centred by the +0.5 offsets on X and Z and facing the player's yaw.
        serverLevel.removeBlock(pos, false);

        minion.moveTo(
                pos.getX() + 0.5D,
                pos.getY(),
                pos.getZ() + 0.5D,
                serverPlayer.getYRot(),
                0.0F
        );

        minion.setOwnerUUID(serverPlayer.getUUID());
        minion.setTame(true, true);
        minion.setVariant(variant);

        // A hat id that fails to parse or names no registered item leaves the minion without a
        // hat.
        String hat = plushie.getHat();
        if (hat != null && !hat.isBlank()) {
            ResourceLocation hatId = ResourceLocation.tryParse(hat);

            if (hatId != null && BuiltInRegistries.ITEM.containsKey(hatId)) {
                minion.setHatItem(new ItemStack(BuiltInRegistries.ITEM.get(hatId)));
            }
        }

        serverLevel.addFreshEntity(minion);

        if (!serverPlayer.isCreative()) {
            context.getItemInHand().shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    private boolean hasActiveMinion(ServerLevel level, ServerPlayer player) {
        // True when at least one living minion owned by this player is inside the inflated box;
        // minions without an owner are skipped by the null check.
        return !level.getEntitiesOfClass(
                PlushieMinionEntity.class,
                player.getBoundingBox().inflate(ACTIVE_MINION_SEARCH_RANGE),
                minion -> minion.isAlive()
                        && minion.getOwnerUUID() != null
                        && minion.getOwnerUUID().equals(player.getUUID())
        ).isEmpty();
    }
}
