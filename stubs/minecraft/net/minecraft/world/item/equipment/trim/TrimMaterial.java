// Stand-in for Minecraft's TrimMaterial: an armour trim material, read from data/<ns>/trim_material.
package net.minecraft.world.item.equipment.trim;

public record TrimMaterial(String assetName) {
}
