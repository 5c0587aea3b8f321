/*
 * Defines a block that owns a ClawMachineBlockEntity and leaves all drawing to that entity's
 * animated renderer. The facing is stored in the block state and set at placement to the opposite
 * of the placer's horizontal direction. A ticker, attached on the server only, hands each tick to
 * ClawMachineBlockEntity.tick, so a game's countdown advances only on the server.
 */
package wellavo.abv.block;

import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a ClawMachineBlockEntity, drawn by its renderer. The facing set at placement is what the renderer turns by.
 */
public class ClawMachineBlock extends Block implements EntityBlock {

    /**
     * Only the four horizontal directions are valid values, and the renderer reads the facing from
     * the block state rather than from the entity.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ClawMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The state must declare FACING here; otherwise setValue in getStateForPlacement would
        // throw, because the state would have no such property.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The game calls this once for each placed block, so every claw machine keeps its own game
        // state.
        return new ClawMachineBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The game counts down on the server only.
        if (level.isClientSide || type != ModBlockEntities.CLAW_MACHINE_BE.get()) {
            // Returning null attaches no ticker, so client copies and any other block entity type
            // passed in never tick through this block.
            return null;
        }
        // The cast holds because the check above lets through only the claw machine's own block
        // entity type.
        return (tickLevel, pos, tickState, blockEntity) ->
                ClawMachineBlockEntity.tick(tickLevel, pos, tickState, (ClawMachineBlockEntity) blockEntity);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so the block entity renderer alone
        // draws the machine.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
