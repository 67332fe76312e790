// Stand-in for Minecraft's resource and data packs: reads the JSON files under data/ and assets/ on the classpath.
package net.minecraft.server.packs;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    /** Files data/<ns>/<folder>/<path>.json, by id ns:path; files with the same id from several roots are all kept. */
    public static Map<Identifier, List<JsonElement>> data(String folder) {
        return read("data", folder);
    }

    /** Files assets/<ns>/<folder>/<path>.json, by id ns:path. */
    public static Map<Identifier, List<JsonElement>> assets(String folder) {
        return read("assets", folder);
    }

    /** Refuses an entry that lacks a field its format requires, as the game's data loader does; "a.b" is field b of a. */
    public static JsonObject require(Identifier id, JsonObject json, String... fields) {
        for (String field : fields) {
            JsonElement value = json;
            for (String part : field.split("\\.")) {
                value = value.isJsonObject() ? value.getAsJsonObject().get(part) : null;
                if (value == null || value.isJsonNull()) {
                    throw new IllegalStateException("Missing " + field + " in " + id);
                }
            }
        }
        return json;
    }

    /**
     * Unlike the game's pack system, there is no pack order and no overriding. Every classpath
     * root named by root is scanned, and each JSON file under the folder is parsed and appended to
     * its id's list in the order the class loader returns those roots.
     */
    private static Map<Identifier, List<JsonElement>> read(String root, String folder) {
        Map<Identifier, List<JsonElement>> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ClasspathResources.class.getClassLoader().getResources(root))) {
                Path base = path(url.toURI());
                try (Stream<Path> namespaces = Files.list(base)) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String relative = dir.relativize(file).toString().replace('\\', '/');
                                Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                        relative.substring(0, relative.length() - ".json".length()));
                                found.computeIfAbsent(id, k -> new ArrayList<>()).add(JsonParser.parseString(Files.readString(file)));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + root + "/*/" + folder, e);
        }
        return found;
    }

    private static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) {
            return Path.of(uri);
        }
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
