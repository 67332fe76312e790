/*
 * Mace-based item whose only change is the damage source its hits report. The damage type
 * "bully:antimatter_scythe_magic" is credited to the attacker, and all other mace behaviour is
 * inherited unchanged.
 */
package net.solnevo.bully.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;

public class ScytheItem extends MaceItem {

    private static final ResourceKey<DamageType> SCYTHE_MAGIC_DAMAGE =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("bully", "antimatter_scythe_magic"));

    public ScytheItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public DamageSource getItemDamageSource(LivingEntity attacker) {
        // The attacker is passed as the only entity, so it counts as both the direct and the
        // causing entity of the damage.
        return attacker.damageSources().source(SCYTHE_MAGIC_DAMAGE, attacker);
    }
}
