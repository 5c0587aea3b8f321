// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener: hands over data/<ns>/<dir>/**.json.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Runs synchronously, unlike Minecraft's two-stage reload.
 */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler);

    /** Keys are namespace:path below the directory, without ".json". */
    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> jsons = new TreeMap<>();
        resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((id, file) -> {
            String path = id.getPath();
            try {
                // A file that fails to read or parse stops the reload here, unlike Minecraft,
                // which logs it and skips the file.
                jsons.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path.substring(directory.length() + 1, path.length() - 5)),
                        gson.fromJson(Files.readString(file), JsonElement.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        apply(jsons, resourceManager, ProfilerFiller.EMPTY);
    }
}
