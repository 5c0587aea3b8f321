// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: the files of the packs' data or assets folders.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads pack folders straight from disk and hands back file paths, unlike Minecraft's, which gives
 * Resource objects.
 */
public class ResourceManager {
    /** "data" or "assets". */
    private final String type;
    private final List<Path> packs;

    public ResourceManager(String type, List<Path> packs) {
        this.type = type;
        this.packs = packs;
    }

    /** Every file under {@code <type>/<namespace>/<dir>/} of every pack, keyed namespace:path-below-namespace; later packs win. */
    public Map<ResourceLocation, Path> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        listResourceStacks(dir, filter).forEach((id, files) -> found.put(id, files.get(files.size() - 1)));
        return found;
    }

    /** The same, with the file of each pack that has one, in pack order. */
    public Map<ResourceLocation, List<Path>> listResourceStacks(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Path>> found = new TreeMap<>();
        for (Path pack : packs) {
            Path root = pack.resolve(type);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    if (!Files.isDirectory(namespace.resolve(dir))) continue;
                    try (Stream<Path> files = Files.walk(namespace.resolve(dir))) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            // A file name with characters an id forbids throws here and stops the
                            // whole listing; Minecraft skips such a file with a logged error.
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                                    namespace.getFileName().toString(), namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) found.computeIfAbsent(id, key -> new ArrayList<>()).add(file);
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
