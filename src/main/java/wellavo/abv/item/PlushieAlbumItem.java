/*
 * Opens the plushie album when the item is used. On the client it shows the album through
 * ClientOnly, and on the server it records the opening in PlushieStatsData.
 */
package wellavo.abv.item;

import wellavo.abv.client.ClientOnly;
import wellavo.abv.data.PlushieStatsData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlushieAlbumItem extends Item {

    public PlushieAlbumItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The client shows the album; the server records that it was opened.
        if (level.isClientSide) {
            ClientOnly.openPlushieAlbum();
        } else if (player instanceof ServerPlayer serverPlayer) {
            PlushieStatsData.onOpenAlbum(serverPlayer);
        }

        // The held stack is returned unchanged, so the album is never used up. sidedSuccess gives
        // SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
