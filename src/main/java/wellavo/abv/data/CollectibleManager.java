/*
 * Keeps one process-wide registry of collectible definitions, keyed by lowercase id and kept in
 * insertion order. loadDefaults and replaceAll both clear the registry first. They then feed every
 * entry through register, which normalizes the id and fills in a missing name or description. get
 * lowercases its argument the same way, so lookups ignore case. all and getIds return live views
 * of the shared map, while allAsList returns a snapshot copy.
 */
package wellavo.abv.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CollectibleManager {

    private static final Map<String, CollectibleDefinition> PLUSHIES = new LinkedHashMap<>();

    public static void clear() {
        PLUSHIES.clear();
    }

    public static void loadDefaults() {
        clear();

        register("mirelle", "Mirelle", "Twitch.tv/mirellevt.");
        register("pebblow", "Pebblow", "Twitch.tv/pebblow.");
        register("lunaria", "Lunaria", "Twitch.tv/lunariaxd.");
    }

    public static void register(String id, String name, String description) {
        // Null or blank ids are dropped silently. A duplicate id overwrites the earlier entry but
        // keeps that entry's original position in the map.
        if (id == null || id.isBlank()) return;

        String fixedId = id.toLowerCase(Locale.ROOT);

        // A blank name falls back to the id. For example, register("Foo", " ", null) stores id
        // "foo", name "foo" and description "".
        PLUSHIES.put(fixedId, new CollectibleDefinition(
                fixedId,
                name == null || name.isBlank() ? fixedId : name,
                description == null ? "" : description
        ));
    }

    public static Collection<CollectibleDefinition> all() {
        return PLUSHIES.values();
    }

    public static List<CollectibleDefinition> allAsList() {
        return new ArrayList<>(PLUSHIES.values());
    }

    public static void replaceAll(Collection<CollectibleDefinition> definitions) {
        clear();

        if (definitions == null) return;

        for (CollectibleDefinition definition : definitions) {
            if (definition == null) continue;

            register(
                    definition.id(),
                    definition.name(),
                    definition.description()
            );
        }
    }

    public static CollectibleDefinition get(String id) {
        if (id == null) return null;

        return PLUSHIES.get(id.toLowerCase(Locale.ROOT));
    }

    public static Set<String> getIds() {
        return PLUSHIES.keySet();
    }
}
