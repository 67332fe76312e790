// Stand-in for Minecraft's AttackRange: an item's melee reach; stored, not modelled.
package net.minecraft.world.item.component;

public record AttackRange(float minRange, float maxRange, float minCreativeRange, float maxCreativeRange, float hitboxMargin, float mobFactor) {
}
