/*
 * Holds deferred registers for the claw machine and plushie blocks, plus a separate item register.
 * Both registers must be attached to the mod event bus before their holders resolve. In this class
 * only the claw machine gets a BlockItem; the plushie's item is created in ModItems.
 */
package wellavo.abv.registry;

import wellavo.abv.block.ClawMachineBlock;
import wellavo.abv.block.PlushieBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("all_about_vtubers");

    public static final DeferredRegister.Items BLOCK_ITEMS =
            DeferredRegister.createItems("all_about_vtubers");

    public static final DeferredBlock<Block> CLAW_MACHINE = BLOCKS.register(
            "claw_machine",
            () -> new ClawMachineBlock(BlockBehaviour.Properties.of().strength(2.0f).noOcclusion())
    );

    public static final DeferredItem<Item> CLAW_MACHINE_ITEM = BLOCK_ITEMS.register(
            "claw_machine",
            () -> new BlockItem(ModBlocks.CLAW_MACHINE.get(), new Item.Properties())
    );

    public static final DeferredBlock<Block> PLUSHIE = BLOCKS.register(
            "plushie",
            () -> new PlushieBlock(BlockBehaviour.Properties.of().strength(0.3f).sound(SoundType.WOOL).noOcclusion().noLootTable())
    );
}
