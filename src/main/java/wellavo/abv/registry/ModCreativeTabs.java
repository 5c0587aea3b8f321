/*
 * Registers one creative tab. Its contents are built from four fixed items followed by one plushie
 * stack per id from CollectibleManager. Every plushie stack is the same item, told apart only by a
 * "variant" string stored in its custom data by createPlushie.
 */
package wellavo.abv.registry;

import wellavo.abv.data.CollectibleManager;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "all_about_vtubers");

    /**
     * The icon is a plushie stack whose variant is "mirelle".
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        CREATIVE_MODE_TABS.register("all_about_vtubers", () -> CreativeModeTab.builder()
            .title(Component.literal("All About VTubers"))
            .icon(() -> createPlushie("mirelle"))
                .displayItems((params, output) -> {
                    output.accept(ModItems.CLAW_MACHINE);
                        output.accept(ModItems.VTUBER_COIN);
                        output.accept(ModItems.TWITCH_PARTNER_BADGE);
                        output.accept(ModItems.PLUSHIE_ALBUM);
                        // The plushie entries follow CollectibleManager.getIds() at the moment the
                        // tab contents are built. With an empty id set the tab shows only the four
                        // fixed items.
                        for (String id : CollectibleManager.getIds()) {
                            output.accept(createPlushie(id));
                        }
                })
            .build());

    /**
     * Builds a single plushie stack tagged with the given variant. For example, "mirelle" gives a
     * stack whose custom data is {variant:"mirelle"}. The string is stored as given and is not
     * checked against known ids.
     */
    private static ItemStack createPlushie(String variant) {
        ItemStack stack = new ItemStack(ModItems.PLUSHIE.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("variant", variant);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
