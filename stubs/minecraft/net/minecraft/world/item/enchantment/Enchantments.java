// Stand-in for Minecraft's Enchantments: the keys of the game enchantments the mod names, and their built-in entries.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Registers a few game enchantments with maximum levels and mutual exclusions; exclusive sets are
 * fixed id lists, where the game's enchantment data names them by tag.
 */
public final class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> FIRE_PROTECTION = key("fire_protection");
    public static final ResourceKey<Enchantment> BLAST_PROTECTION = key("blast_protection");
    public static final ResourceKey<Enchantment> PROJECTILE_PROTECTION = key("projectile_protection");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> DENSITY = key("density");
    public static final ResourceKey<Enchantment> BREACH = key("breach");
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> FLAME = key("flame");
    public static final ResourceKey<Enchantment> INFINITY = key("infinity");
    public static final ResourceKey<Enchantment> MULTISHOT = key("multishot");
    public static final ResourceKey<Enchantment> PIERCING = key("piercing");

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
    }

    /** The protections exclude each other, as do the damage enchantments, and multishot and piercing. */
    public static void bootstrap(Registry<Enchantment> registry, RegistryAccess access) {
        List<ResourceKey<Enchantment>> protections = List.of(PROTECTION, FIRE_PROTECTION, BLAST_PROTECTION, PROJECTILE_PROTECTION);
        List<ResourceKey<Enchantment>> damage = List.of(SHARPNESS, DENSITY, BREACH);
        for (ResourceKey<Enchantment> key : protections) {
            register(registry, key, 4, others(protections, key));
        }
        for (ResourceKey<Enchantment> key : damage) {
            // Breach gets maximum level 5 here, like sharpness and density, while the game caps
            // breach at 4.
            register(registry, key, 5, others(damage, key));
        }
        register(registry, POWER, 5, List.of());
        register(registry, FLAME, 1, List.of());
        register(registry, INFINITY, 1, List.of());
        register(registry, MULTISHOT, 1, List.of(PIERCING));
        register(registry, PIERCING, 4, List.of(MULTISHOT));
    }

    private static List<ResourceKey<Enchantment>> others(List<ResourceKey<Enchantment>> group, ResourceKey<Enchantment> key) {
        return group.stream().filter(k -> !k.equals(key)).toList();
    }

    private static void register(Registry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel, List<ResourceKey<Enchantment>> exclusive) {
        registry.add(key.identifier(), new Enchantment(maxLevel, exclusive.stream().map(ResourceKey::identifier).toList()));
    }
}
