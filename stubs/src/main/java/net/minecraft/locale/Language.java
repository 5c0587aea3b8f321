// Stand-in for Minecraft's net.minecraft.locale.Language: en_us translations from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void load(ResourceManager assets) {
        TRANSLATIONS.clear();
        assets.listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values().forEach(file -> {
            try {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                        .entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /**
     * Static here, unlike Minecraft, where this is an instance method reached through
     * Language.getInstance().
     */
    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
