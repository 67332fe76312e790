// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the data-driven ones, read from the classpath.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.ClasspathResources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.equipment.trim.TrimMaterial;

public final class RegistryAccess implements HolderGetter.Provider {
    private static RegistryAccess loaded;
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    private RegistryAccess() {
        // Only these seven built-in registries can be found through lookupOrThrow in this stub;
        // the game's registry access holds every built-in registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.MOB_EFFECT,
                BuiltInRegistries.POTION, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.VILLAGER_PROFESSION,
                BuiltInRegistries.POINT_OF_INTEREST_TYPE)) {
            registries.put(registry.key(), registry);
        }
        load(Registries.ENCHANTMENT, Enchantments::bootstrap, Enchantment::fromJson, "description", "supported_items", "weight", "max_level",
                "min_cost.base", "min_cost.per_level_above_first", "max_cost.base", "max_cost.per_level_above_first", "anvil_cost", "slots");
        load(Registries.DAMAGE_TYPE, DamageTypes::bootstrap, json -> new DamageType(json.get("message_id").getAsString()),
                "message_id", "scaling", "exhaustion");
        load(Registries.JUKEBOX_SONG, (registry, self) -> { }, JukeboxSong::fromJson, "sound_event", "description", "length_in_seconds", "comparator_output");
        load(Registries.TRIM_MATERIAL, (registry, self) -> { }, json -> new TrimMaterial(json.get("asset_name").getAsString()), "asset_name", "description");
        // Tags are read once all entries are in, so a bad tag file fails the start like a bad entry.
        registries.values().forEach(Registry::bindTags);
    }

    /** The registries of the running game; the data ones are read on first use, after the mod registered its entries. */
    public static RegistryAccess get() {
        if (loaded == null) {
            Bootstrap.bootStrap();
            loaded = new RegistryAccess();
        }
        return loaded;
    }

    private <T> void load(ResourceKey<Registry<T>> key, BiConsumer<Registry<T>, RegistryAccess> builtIn, Function<JsonObject, T> reader, String... required) {
        Registry<T> registry = new Registry<>(key);
        registries.put(key, registry);
        builtIn.accept(registry, this);
        for (Map.Entry<Identifier, List<JsonElement>> file : ClasspathResources.data(key.identifier().getPath()).entrySet()) {
            // Entries are built from classpath JSON by the given reader, with only the named
            // fields checked rather than decoded by the registry's codec as in the game; when
            // several files share an id, only the last one is used.
            registry.add(file.getKey(), reader.apply(ClasspathResources.require(file.getKey(), file.getValue().getLast().getAsJsonObject(), required)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.identifier());
        }
        return (Registry<T>) registry;
    }
}
