// Stand-in for Minecraft's Tool: how fast an item mines; not modelled beyond its presence.
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
