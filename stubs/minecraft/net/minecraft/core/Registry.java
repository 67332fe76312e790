// Stand-in for Minecraft's Registry: ids to values, with holders and tags read from the data on the classpath.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.ClasspathResources;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderGetter<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
    private boolean tagsBound;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.add(key.identifier(), value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.add(id, value);
    }

    public Holder.Reference<T> add(Identifier id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.identifier());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Gives null for an unknown id in every registry here, unlike the game's defaulted registries
     * such as items and blocks, which give their default entry.
     */
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        if (holder == null) {
            throw new IllegalStateException("Unregistered value in " + key.identifier() + ": " + value);
        }
        return holder;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
        Holder.Reference<T> holder = byId.get(entry.identifier());
        if (holder == null) {
            throw new IllegalStateException("Missing key in " + key.identifier() + ": " + entry.identifier());
        }
        return holder;
    }

    @Override
    public HolderSet<T> getOrThrow(TagKey<T> tag) {
        bindTags();
        List<Holder<T>> members = tags.get(tag);
        if (members == null) {
            throw new IllegalStateException("Missing tag " + tag.location() + " in " + key.identifier());
        }
        return new HolderSet<>(members);
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        bindTags();
        return tags.getOrDefault(tag, List.of());
    }

    public List<Holder.Reference<T>> listElements() {
        return List.copyOf(byId.values());
    }

    @Override
    public Iterator<T> iterator() {
        // Iterates in identity-hash order, not in registration order as the game's registries do.
        return byValue.keySet().iterator();
    }

    /** Reads data/<ns>/tags/<registry>/*.json once, after the game's and the mod's entries are in. */
    void bindTags() {
        if (tagsBound) {
            return;
        }
        Bootstrap.bootStrap();
        tagsBound = true;
        Map<Identifier, List<JsonElement>> files = ClasspathResources.data("tags/" + key.identifier().getPath());
        for (Identifier tagId : files.keySet()) {
            resolve(tagId, files, new ArrayList<>());
        }
    }

    private List<Holder<T>> resolve(Identifier tagId, Map<Identifier, List<JsonElement>> files, List<Identifier> path) {
        TagKey<T> tag = TagKey.create(key, tagId);
        if (tags.containsKey(tag)) {
            return tags.get(tag);
        }
        if (path.contains(tagId) || !files.containsKey(tagId)) {
            throw new IllegalStateException("Unresolvable tag #" + tagId + " in " + key.identifier());
        }
        path.add(tagId);
        List<Holder<T>> members = new ArrayList<>();
        for (JsonElement file : files.get(tagId)) {
            // Only plain string entries are read, and the files found for one tag are merged;
            // unlike the game's tag loader, "replace" is not honoured and object entries with
            // "required" are not accepted.
            for (JsonElement value : ClasspathResources.require(tagId, file.getAsJsonObject(), "values").getAsJsonArray("values")) {
                String name = value.getAsString();
                List<Holder<T>> adding = name.startsWith("#")
                        ? resolve(Identifier.parse(name.substring(1)), files, path)
                        : List.of(getOrThrow(ResourceKey.create(key, Identifier.parse(name))));
                for (Holder<T> holder : adding) {
                    if (!members.contains(holder)) {
                        members.add(holder);
                    }
                }
            }
        }
        for (Holder<T> holder : members) {
            ((Holder.Reference<T>) holder).tags.add(tag);
        }
        tags.put(tag, members);
        return members;
    }
}
