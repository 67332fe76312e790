// Stand-in for Minecraft's KeyMapping: a named control whose presses are counted until consumed.
package net.minecraft.client;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final int defaultKey;
    private final Category category;
    private int clickCount;

    /**
     * The constructor here does not enter the mapping into the list of all mappings, so register
     * must be called; Minecraft's constructor adds the mapping itself.
     */
    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** Adds the mapping to the controls; names are unique. */
    public static void register(KeyMapping mapping) {
        if (ALL.putIfAbsent(mapping.name, mapping) != null) {
            throw new IllegalArgumentException("Duplicate key mapping " + mapping.name);
        }
    }

    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** The player pressed the key. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        private static final Set<Identifier> REGISTERED = new HashSet<>();
        public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));

        public static Category register(Identifier id) {
            if (!REGISTERED.add(id)) {
                throw new IllegalArgumentException("Duplicate key category " + id);
            }
            return new Category(id);
        }
    }
}
