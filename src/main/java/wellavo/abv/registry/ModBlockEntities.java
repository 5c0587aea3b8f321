/*
 * Declares the block entity types for the claw machine and plushie blocks in a deferred register,
 * which only takes effect once it is attached to the mod event bus. Each type is built lazily and
 * ties its constructor to the one block it is valid on.
 */
package wellavo.abv.registry;

import wellavo.abv.blockentity.ClawMachineBlockEntity;
import wellavo.abv.blockentity.PlushieBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "all_about_vtubers");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ClawMachineBlockEntity>> CLAW_MACHINE_BE =
            BLOCK_ENTITIES.register("claw_machine",
                    () -> BlockEntityType.Builder.of(ClawMachineBlockEntity::new, ModBlocks.CLAW_MACHINE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlushieBlockEntity>> PLUSHIE =
            BLOCK_ENTITIES.register("plushie",
                    () -> BlockEntityType.Builder.of(PlushieBlockEntity::new, ModBlocks.PLUSHIE.get()).build(null));
}
