// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager: the advancements loaded from data/<ns>/advancement/**.json.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public void reload(ResourceManager data) {
        advancements.clear();
        data.listResources("advancement", id -> id.getPath().endsWith(".json")).forEach((file, path) -> {
            try {
                JsonObject json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                        file.getPath().substring("advancement/".length(), file.getPath().length() - 5));
                JsonObject display = json.has("display") ? json.getAsJsonObject("display") : new JsonObject();
                // Only the criteria keys, the display title and the toast flag are read; parent,
                // rewards, requirements and the rest of display, which Minecraft loads, are
                // dropped.
                Advancement advancement = new Advancement(json.getAsJsonObject("criteria").keySet(), title(display.get("title")),
                        display.has("title") && (!display.has("show_toast") || display.get("show_toast").getAsBoolean()));
                advancements.put(id, new AdvancementHolder(id, advancement));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static Component title(@Nullable JsonElement title) {
        if (title == null) return Component.literal("");
        if (title.isJsonPrimitive()) return Component.literal(title.getAsString());
        JsonObject object = title.getAsJsonObject();
        // Translation arguments, extra parts and styles are ignored here, unlike Minecraft.
        return object.has("translate") ? Component.translatable(object.get("translate").getAsString()) : Component.literal(object.get("text").getAsString());
    }

    public @Nullable AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
