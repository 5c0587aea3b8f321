// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one level, its players, its advancements and its loot tables.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;

/**
 * Holds a single overworld built from the seed, unlike Minecraft's server, which runs several
 * dimensions.
 */
public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;
    private final Map<ResourceLocation, List<Item>> lootTables = new HashMap<>();

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, seed);
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Plain loot tables from data/<ns>/loot_table/**.json: each minecraft:item entry of each pool gives one of its item. */
    public void reloadLootTables(ResourceManager data) {
        lootTables.clear();
        data.listResources("loot_table", id -> id.getPath().endsWith(".json")).forEach((file, path) -> {
            List<Item> drops = new ArrayList<>();
            try {
                for (JsonElement pool : JsonParser.parseString(Files.readString(path)).getAsJsonObject().getAsJsonArray("pools")) {
                    for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                        // Entries of any other type, such as tags or nested loot tables, add
                        // nothing here, while in Minecraft they give items too.
                        if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) {
                            drops.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString())));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            lootTables.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    file.getPath().substring("loot_table/".length(), file.getPath().length() - 5)), drops);
        });
    }

    /** The items a loot table gives; none for a table that no data pack has. */
    public List<Item> getLootTable(ResourceLocation id) {
        return lootTables.getOrDefault(id, List.of());
    }
}
