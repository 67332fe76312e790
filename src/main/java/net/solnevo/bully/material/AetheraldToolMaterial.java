/*
 * Supplies one ToolMaterial for tools built from INSTANCE, with netherite's harvest tier taken
 * from its incorrect-blocks tag.
 */
package net.solnevo.bully.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public final class AetheraldToolMaterial {
	private AetheraldToolMaterial() {}

	public static final TagKey<Item> REPAIRS_AETHERALD_TOOLS =
			TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("bully", "repairs_aetherald_tools"));

	/**
	 * Durability 4096, mining speed 15.0, attack bonus 5.0, enchantability 25, then the repair tag
	 * declared above.
	 */
	public static final ToolMaterial INSTANCE = new ToolMaterial(
			BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
			4096,
			15.0F,
			5.0F,
			25,
			REPAIRS_AETHERALD_TOOLS
	);
}
