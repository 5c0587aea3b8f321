/*
 * Rebuilds the collectible registry whenever data packs reload, reading each JSON file under the
 * "plushies" data directory. apply first restores the built-in defaults. It then registers one
 * entry per file in the all_about_vtubers namespace, using the file path as the id. The optional
 * "name" and "description" string fields supply the rest, and files in other namespaces are
 * skipped.
 */
package wellavo.abv.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import wellavo.abv.AllAboutVtubers;

import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class CollectibleReloadListener extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    public CollectibleReloadListener() {
        super(GSON, "plushies");
    }

    @Override
    protected void apply(
            Map<ResourceLocation, JsonElement> jsons,
            ResourceManager resourceManager,
            ProfilerFiller profiler
    ) {
        // Resetting to the defaults first drops entries from packs removed since the last reload.
        // A file whose id matches a default replaces that default.
        CollectibleManager.loadDefaults();

        for (Map.Entry<ResourceLocation, JsonElement> entry : jsons.entrySet()) {
            ResourceLocation location = entry.getKey();

            if (!location.getNamespace().equals("all_about_vtubers")) continue;

            String id = location.getPath().toLowerCase(Locale.ROOT);

            // getAsJsonObject throws if a file's top level is not a JSON object.
            JsonObject json = entry.getValue().getAsJsonObject();

            String name = json.has("name")
                    ? json.get("name").getAsString()
                    : id;

            String description = json.has("description")
                    ? json.get("description").getAsString()
                    : "";

            CollectibleManager.register(id, name, description);

            AllAboutVtubers.LOGGER.info("Loaded plushie variant from file: {}", id);
        }

        AllAboutVtubers.LOGGER.info("Loaded {} plushie variants", CollectibleManager.getIds().size());
    }
}
