// Stand-in for Minecraft's Holder: a registered value with its key and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    ResourceKey<T> key();

    boolean is(TagKey<T> tag);

    default boolean is(ResourceKey<T> key) {
        return key().equals(key);
    }

    default boolean is(Identifier id) {
        return key().identifier().equals(id);
    }

    default boolean is(Holder<T> other) {
        return other != null && other.key().equals(key());
    }

    final class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final ResourceKey<T> key;
        private final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        Reference(Registry<T> registry, ResourceKey<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            // The stub reads tags from the classpath on the first query, while the game's holders
            // throw until their tags have been bound.
            registry.bindTags();
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key.identifier() + "}";
        }
    }
}
