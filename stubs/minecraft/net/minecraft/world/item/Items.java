// Stand-in for Minecraft's Items: the game items the mod names, and a few its jobs are tried with.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STONE = register("stone", p -> new BlockItem(Blocks.STONE, p), new Item.Properties().useBlockDescriptionPrefix());
    public static final Item JUKEBOX = register("jukebox", p -> new BlockItem(Blocks.JUKEBOX, p), new Item.Properties().useBlockDescriptionPrefix());
    public static final Item PAPER = register("paper", Item::new, new Item.Properties());
    public static final Item AMETHYST_SHARD = register("amethyst_shard", Item::new, new Item.Properties());
    public static final Item INK_SAC = register("ink_sac", Item::new, new Item.Properties());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    /**
     * From here through the cartography table these are plain items, not block items as in the
     * game, so using one places no block.
     */
    public static final Item CRAFTING_TABLE = register("crafting_table", Item::new, new Item.Properties());
    public static final Item ANVIL = register("anvil", Item::new, new Item.Properties());
    public static final Item CHIPPED_ANVIL = register("chipped_anvil", Item::new, new Item.Properties());
    public static final Item DAMAGED_ANVIL = register("damaged_anvil", Item::new, new Item.Properties());
    public static final Item SMITHING_TABLE = register("smithing_table", Item::new, new Item.Properties());
    public static final Item GRINDSTONE = register("grindstone", Item::new, new Item.Properties());
    public static final Item STONECUTTER = register("stonecutter", Item::new, new Item.Properties());
    public static final Item LOOM = register("loom", Item::new, new Item.Properties());
    public static final Item CARTOGRAPHY_TABLE = register("cartography_table", Item::new, new Item.Properties());
    /**
     * Unlike the game, no empty glass bottle is left after drinking.
     */
    public static final Item HONEY_BOTTLE = register("honey_bottle", Item::new, new Item.Properties()
            .stacksTo(16).component(DataComponents.CONSUMABLE, Consumables.HONEY_BOTTLE));
    /**
     * Unlike the game, there are no default potion contents and no glass bottle is left after
     * drinking.
     */
    public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1)
            .component(DataComponents.CONSUMABLE, new Consumable(1.6F, ItemUseAnimation.DRINK, SoundEvents.GENERIC_DRINK, false, List.of())));
    /**
     * These are plain items here, while in the game they are thrown when used.
     */
    public static final Item SPLASH_POTION = register("splash_potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item LINGERING_POTION = register("lingering_potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item SHIELD = register("shield", ShieldItem::new, new Item.Properties().durability(336));

    private Items() {
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
