/*
 * Defines registry keys for three enchantments in the bully namespace and looks up two of them on
 * demand from a given registry access. The lookups go through the live enchantment registry, so
 * the same key gives the holder that matches the world's loaded data. getTotalMaceGuardLevel
 * builds on getMaceGuard to add up that enchantment's level across the four armor slots of an
 * entity.
 */
package net.solnevo.bully.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class ModEnchantments {
    public static Holder<Enchantment> MACE_GUARD;

    public static final ResourceKey<Enchantment> MACE_GUARD_KEY = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("bully", "mace_guard")
    );
    public static final ResourceKey<Enchantment> PULL_KEY = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("bully", "pull")
    );
    /**
     * This key has no getter here; AttackEvents resolves it inline with the same lookupOrThrow and
     * getOrThrow chain.
     */
    public static final ResourceKey<Enchantment> HUNGER_LEECH_KEY = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("bully", "hunger_leech")
    );

    private ModEnchantments() {
    }

    /**
     * Both lookups throw instead of returning empty, so a registry without this key fails loudly
     * here rather than giving a missing holder to callers.
     */
    public static Holder.Reference<Enchantment> getMaceGuard(RegistryAccess registryAccess) {
        HolderGetter<Enchantment> enchantments = registryAccess.lookupOrThrow(Registries.ENCHANTMENT);
        return enchantments.getOrThrow(MACE_GUARD_KEY);
    }

    public static int getTotalMaceGuardLevel(LivingEntity entity) {
        Holder.Reference<Enchantment> maceGuard = getMaceGuard(entity.level().registryAccess());
        int level = 0;

        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            level += EnchantmentHelper.getItemEnchantmentLevel(maceGuard, entity.getItemBySlot(slot));
        }

        return level;
    }

    /**
     * Same lookup as getMaceGuard, with the same throwing behaviour when the key is missing.
     */
    public static Holder.Reference<Enchantment> getPull(RegistryAccess registryAccess) {
        HolderGetter<Enchantment> enchantments = registryAccess.lookupOrThrow(Registries.ENCHANTMENT);
        return enchantments.getOrThrow(PULL_KEY);
    }
}
