/*
 * Declares item tag keys under the mod namespace. A key only names a tag: its members come from
 * tag data loaded at runtime. If a tag has no data, every membership test against it is false.
 */
package wellavo.abv.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {
    public static final TagKey<Item> MINION_WEAPONS = itemTag("minion_weapons");
    public static final TagKey<Item> MINION_SHEARS = itemTag("minion_shears");
    public static final TagKey<Item> MINION_HATS = itemTag("minion_hats");
    public static final TagKey<Item> MINION_BACKPACKS = itemTag("minion_backpacks");

    private static TagKey<Item> itemTag(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("all_about_vtubers", name));
    }
}
