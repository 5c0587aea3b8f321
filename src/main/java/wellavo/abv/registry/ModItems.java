/*
 * Registers the mod's items in one deferred register. PLUSHIE and CLAW_MACHINE place blocks taken
 * from ModBlocks inside their suppliers, so those blocks must be registered before these items
 * resolve. The album and the badge stack to one. The last four entries are plain items that stack
 * to one and have 64 durability, with no behaviour of their own in this class.
 */
package wellavo.abv.registry;

import wellavo.abv.item.ClawMachineItem;
import wellavo.abv.item.PlushieAlbumItem;
import wellavo.abv.item.PlushieItem;
import wellavo.abv.item.TwitchPartnerBadgeItem;
import wellavo.abv.item.VtuberCoinItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("all_about_vtubers");

    public static final DeferredItem<Item> PLUSHIE = ITEMS.register("plushie",
            () -> new PlushieItem(ModBlocks.PLUSHIE.get(), new Item.Properties()));

    public static final DeferredItem<Item> PLUSHIE_ALBUM = ITEMS.register("plushie_album",
            () -> new PlushieAlbumItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> TWITCH_PARTNER_BADGE = ITEMS.register("twitch_partner_badge",
            () -> new TwitchPartnerBadgeItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> CLAW_MACHINE = ITEMS.register("claw_machine",
            () -> new ClawMachineItem(ModBlocks.CLAW_MACHINE.get(), new Item.Properties()));

    public static final DeferredItem<Item> VTUBER_COIN = ITEMS.register("vtuber_coin",
            () -> new VtuberCoinItem(new Item.Properties()));

    /**
     * durability(64) gives 64 uses before the item breaks. The three hats below are built with the
     * same properties.
     */
    public static final DeferredItem<Item> CARDBOARD_SWORD = ITEMS.register("cardboard_sword",
            () -> new Item(new Item.Properties().stacksTo(1).durability(64)));
    public static final DeferredItem<Item> FROG_BUCKET_HAT = ITEMS.register("frog_bucket_hat",
            () -> new Item(new Item.Properties().stacksTo(1).durability(64)));
    public static final DeferredItem<Item> FLOWER_GARDEN_HAT = ITEMS.register("flower_garden_hat",
            () -> new Item(new Item.Properties().stacksTo(1).durability(64)));
    public static final DeferredItem<Item> MUSHROOM_HAT = ITEMS.register("mushroom_hat",
            () -> new Item(new Item.Properties().stacksTo(1).durability(64)));
}
