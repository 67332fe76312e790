/*
 * Creates one ArmorMaterial from fixed stats, a repair tag and an equipment-asset key, used by
 * armor items made from INSTANCE. Static fields initialize top to bottom, so the tag must stay
 * above INSTANCE or the record's repair tag would be null.
 */
package net.solnevo.bully.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class NebulazulArmorMaterial {
	private NebulazulArmorMaterial() {}

	/**
	 * Multiplied per armor type by the game, so leggings reach 15 × 100 = 1500.
	 */
	public static final int BASE_DURABILITY = 100;

	public static final TagKey<Item> REPAIRS_NEBULAZUL_ARMOR =
			TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("bully", "repairs_nebulazul_armor"));

	private static ResourceKey<EquipmentAsset> assetId(String path) {
		return ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("bully", path));
	}

	/**
	 * Toughness is 4.0 and knockback resistance is 0.12 for each piece worn.
	 */
	public static final ArmorMaterial INSTANCE = new ArmorMaterial(
			BASE_DURABILITY,
			ArmorMaterials.makeDefense(6, 8, 10, 6, 60),
			5,
			SoundEvents.ARMOR_EQUIP_NETHERITE,
			4.0F,
			0.12F,
			REPAIRS_NEBULAZUL_ARMOR,
			assetId("nebulazul")
	);
}
