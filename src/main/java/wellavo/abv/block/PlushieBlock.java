package wellavo.abv.block;

import wellavo.abv.blockentity.PlushieBlockEntity;
import wellavo.abv.data.PlushieStatsData;
import wellavo.abv.item.PlushieItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one or two plushies in a PlushieBlockEntity, whose renderer draws them. It has no loot table, so it drops its
 * plushies itself when a player breaks it.
 */
public class PlushieBlock extends Block implements EntityBlock {

    public PlushieBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PlushieBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!(level.getBlockEntity(pos) instanceof PlushieBlockEntity plushie)) return;

        plushie.setVariant(PlushieItem.getVariant(stack));
        plushie.setHat(PlushieItem.getHat(stack));
        // The plushie faces whoever placed it.
        if (placer != null) {
            plushie.setFacing(placer.getDirection().getOpposite());
        }

        if (placer instanceof ServerPlayer player) {
            PlushieStatsData.onPlace(player);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a plushie on a one-plushie block makes a duo. Any other held item keeps its own use (a badge, or a plushie
        // placed beside a duo); an empty hand goes on to useWithoutItem.
        if (!(stack.getItem() instanceof PlushieItem)
                || !(level.getBlockEntity(pos) instanceof PlushieBlockEntity plushie)
                || plushie.hasSecondPlushie()) {
            return stack.isEmpty()
                    ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                    : ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            plushie.setVariant2(PlushieItem.getVariant(stack));
            plushie.setHat2(PlushieItem.getHat(stack));
            PlushieStatsData.onCreateDuo(serverPlayer);

            if (!serverPlayer.isCreative()) {
                stack.shrink(1);
            }
        }

        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof PlushieBlockEntity plushie)) return InteractionResult.PASS;

        // Sneaking changes the pose; otherwise the plushie is petted.
        if (player instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.isShiftKeyDown()) {
                plushie.cyclePose(serverPlayer);
            } else {
                plushie.squish();
                PlushieStatsData.onPet(serverPlayer, plushie.getVariant());
            }
        }

        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Runs only when a player breaks the block outside creative, so a block removed another way (a badge turning it into
     * a minion) drops nothing.
     */
    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        if (!(blockEntity instanceof PlushieBlockEntity plushie)) return;

        popResource(level, pos, PlushieItem.create(plushie.getVariant(), plushie.getHat()));
        if (plushie.hasSecondPlushie()) {
            popResource(level, pos, PlushieItem.create(plushie.getVariant2(), plushie.getHat2()));
        }
    }
}
