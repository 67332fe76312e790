// Stand-in for Minecraft's Weapon: the durability an attack costs.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack) {
}
