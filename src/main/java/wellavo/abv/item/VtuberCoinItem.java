package wellavo.abv.item;

import wellavo.abv.blockentity.ClawMachineBlockEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class VtuberCoinItem extends Item {

    public VtuberCoinItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // A coin does nothing on anything but a claw machine that is not running, and is then kept.
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof ClawMachineBlockEntity machine)
                || machine.isRunning()) {
            return InteractionResult.PASS;
        }

        if (context.getPlayer() instanceof ServerPlayer player) {
            machine.startGame(player);

            // Creative players keep the coin.
            if (!player.isCreative()) {
                context.getItemInHand().shrink(1);
            }
        }

        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
