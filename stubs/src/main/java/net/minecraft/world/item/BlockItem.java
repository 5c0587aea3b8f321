// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: places its block, makes its block entity and calls setPlacedBy.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.getLevel();
        BlockPos pos = place.getClickedPos();
        BlockState state = block.getStateForPlacement(place);
        // Only air is replaced and no place sound plays, unlike Minecraft, which also replaces
        // blocks such as tall grass.
        if (state == null || !level.getBlockState(pos).isAir()) return InteractionResult.FAIL;

        level.setBlock(pos, state, 11);
        block.setPlacedBy(level, pos, state, place.getPlayer(), place.getItemInHand());
        Player player = place.getPlayer();
        if (player == null || !player.getAbilities().instabuild) {
            place.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
