// Stand-in for Minecraft's DamageTypes: the game damage types the stand-in's hits and the mod's data name.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }

    /**
     * Adds only these nine types, each with just its message id, while the game's bootstrap
     * registers every damage type along with scaling, exhaustion and other fields.
     */
    public static void bootstrap(Registry<DamageType> registry, RegistryAccess access) {
        registry.add(GENERIC.identifier(), new DamageType("generic"));
        registry.add(PLAYER_ATTACK.identifier(), new DamageType("player"));
        registry.add(MOB_ATTACK.identifier(), new DamageType("mob"));
        registry.add(INDIRECT_MAGIC.identifier(), new DamageType("indirectMagic"));
        registry.add(IN_FIRE.identifier(), new DamageType("inFire"));
        registry.add(ON_FIRE.identifier(), new DamageType("onFire"));
        registry.add(LAVA.identifier(), new DamageType("lava"));
        registry.add(EXPLOSION.identifier(), new DamageType("explosion"));
        registry.add(PLAYER_EXPLOSION.identifier(), new DamageType("explosion.player"));
    }
}
