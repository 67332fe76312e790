// Stand-in for Minecraft's EquipmentAsset: the look of worn equipment; only its key is used.
package net.minecraft.world.item.equipment;

public final class EquipmentAsset {
    private EquipmentAsset() {
    }
}
