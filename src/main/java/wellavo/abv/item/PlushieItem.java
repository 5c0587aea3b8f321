/*
 * Plushie block item whose identity lives in the stack's custom data: a variant string and an
 * optional hat item id, both stored lowercase. create builds a stack with defaulted, lowercased
 * values, and getVariant and getHat read them back applying the same defaults. getName turns them
 * into a display name using the collectible definition's name and the hat item's own description.
 * GeckoLib support is present, with a per-item cache and no controllers.
 */
package wellavo.abv.item;

import wellavo.abv.data.CollectibleDefinition;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.registry.ModItems;

import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlushieItem extends BlockItem implements GeoItem {

    public static final String NBT_VARIANT = "variant";
    public static final String NBT_HAT = "hat";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PlushieItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static String getVariant(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        // getString yields an empty string for a missing key, so a stack with no custom data reads
        // as "unknown"; a stored "Foo" reads back as "foo".
        String variant = tag.getString(NBT_VARIANT);
        if (variant == null || variant.isBlank()) {
            return "unknown";
        }

        return variant.toLowerCase(Locale.ROOT);
    }

    public static String getHat(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        // A missing or blank hat gives the empty string, which getName treats as no hat.
        String hat = tag.getString(NBT_HAT);
        if (hat == null || hat.isBlank()) {
            return "";
        }

        return hat.toLowerCase(Locale.ROOT);
    }

    public static ItemStack create(String variant) {
        return create(variant, "");
    }

    /**
     * Both keys are always written, even for an empty hat, after the same defaulting and
     * lowercasing the getters use, so create("Foo", null) stores variant "foo" and hat "".
     */
    public static ItemStack create(String variant, String hat) {
        ItemStack stack = new ItemStack(ModItems.PLUSHIE.get());

        CompoundTag tag = new CompoundTag();
        tag.putString(NBT_VARIANT, cleanVariant(variant));
        tag.putString(NBT_HAT, cleanHat(hat));

        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    private static String cleanVariant(String variant) {
        if (variant == null || variant.isBlank()) {
            return "unknown";
        }

        return variant.toLowerCase(Locale.ROOT);
    }

    private static String cleanHat(String hat) {
        if (hat == null || hat.isBlank()) {
            return "";
        }

        return hat.toLowerCase(Locale.ROOT);
    }

    @Override
    public Component getName(ItemStack stack) {
        String variant = getVariant(stack);
        String hat = getHat(stack);

        // Falls back to the raw variant id when no definition matches, e.g. "unknown Plushie" for
        // a stack with no data.
        CollectibleDefinition def = CollectibleManager.get(variant);
        String plushieName = def != null ? def.name() : variant;

        if (hat.isBlank()) {
            return Component.literal(plushieName + " Plushie");
        }

        // tryParse gives null for a malformed id; a hat that fails to parse or is not a registered
        // item is shown as "Rare Hat".
        ResourceLocation hatId = ResourceLocation.tryParse(hat);

        if (hatId != null && BuiltInRegistries.ITEM.containsKey(hatId)) {
            Item hatItem = BuiltInRegistries.ITEM.get(hatId);
            Component hatName = hatItem.getDescription();

            return Component.literal(plushieName + " Plushie with ").append(hatName);
        }

        return Component.literal(plushieName + " Plushie with Rare Hat");
    }
}
