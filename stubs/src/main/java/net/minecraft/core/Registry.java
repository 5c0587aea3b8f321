// Stand-in for Minecraft's net.minecraft.core.Registry: ids to values in registration order, with item-style tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/**
 * A class here, whereas Minecraft's Registry is an interface implemented by mapped and defaulted
 * registries.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /** The id a missing one falls back to, as in Minecraft's defaulted registries (air for items). */
    private final @Nullable ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Unlike Minecraft's registries, this one is never frozen, so registering at any time succeeds
     * unless the id is taken.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public @Nullable ResourceLocation getKey(T value) {
        return byValue.getOrDefault(value, defaultId);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public @Nullable T get(@Nullable ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Optional<List<Holder<T>>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> loaded) {
        tags.clear();
        tags.putAll(loaded);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
