/*
 * Registers one creative inventory tab, bully:bully_items, from a static field initializer, so the
 * tab exists as soon as this class loads. The empty register method only serves to force that
 * load. The tab lists its items in a fixed order: the antimatter section first, then seven
 * material tiers that share the same twelve-item layout, then eight music discs. The icon and the
 * item list are lambdas, so they run when the game builds or shows the tab, not at registration.
 */
package net.solnevo.bully.item;

import net.solnevo.bully.block.ModBlocks;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTabs {
    /**
     * Registry.register returns the tab it stores, which keeps this field and the registry entry
     * the same object.
     */
    public static final CreativeModeTab BULLY_ITEMS = Registry.register(
        BuiltInRegistries.CREATIVE_MODE_TAB,
        Identifier.fromNamespaceAndPath("bully", "bully_items"),
        CreativeModeTab.builder(CreativeModeTab.Row.BOTTOM, 0)
            .title(Component.translatable("itemGroup.bully.bully_items"))
            .icon(() -> new ItemStack(ModItems.ANTIMATTER))
            .displayItems((parameters, output) -> {
                addAntimatterSection(output);
                // Each tier call takes the material item, its tool set and its four armor pieces;
                // every tier must supply all seven tools that addTier reads.
                addTier(output, ModItems.AETHERALD, ModTools.AETHERALD, ModItems.AETHERALD_HELMET, ModItems.AETHERALD_CHESTPLATE, ModItems.AETHERALD_LEGGINGS, ModItems.AETHERALD_BOOTS);
                addTier(output, ModItems.AURONYX, ModTools.AURONYX, ModItems.AURONYX_HELMET, ModItems.AURONYX_CHESTPLATE, ModItems.AURONYX_LEGGINGS, ModItems.AURONYX_BOOTS);
                addTier(output, ModItems.FERALYTH, ModTools.FERALYTH, ModItems.FERALYTH_HELMET, ModItems.FERALYTH_CHESTPLATE, ModItems.FERALYTH_LEGGINGS, ModItems.FERALYTH_BOOTS);
                addTier(output, ModItems.FLUXITE, ModTools.FLUXITE, ModItems.FLUXITE_HELMET, ModItems.FLUXITE_CHESTPLATE, ModItems.FLUXITE_LEGGINGS, ModItems.FLUXITE_BOOTS);
                addTier(output, ModItems.MYSTRALITE, ModTools.MYSTRALITE, ModItems.MYSTRALITE_HELMET, ModItems.MYSTRALITE_CHESTPLATE, ModItems.MYSTRALITE_LEGGINGS, ModItems.MYSTRALITE_BOOTS);
                addTier(output, ModItems.NEBULAZUL, ModTools.NEBULAZUL, ModItems.NEBULAZUL_HELMET, ModItems.NEBULAZUL_CHESTPLATE, ModItems.NEBULAZUL_LEGGINGS, ModItems.NEBULAZUL_BOOTS);
                addTier(output, ModItems.VOIDCRIST, ModTools.VOIDCRIST, ModItems.VOIDCRIST_HELMET, ModItems.VOIDCRIST_CHESTPLATE, ModItems.VOIDCRIST_LEGGINGS, ModItems.VOIDCRIST_BOOTS);

                // The discs come after all seven tiers, at the end of the tab.
                output.accept(ModItems.MUSIC_DISC_ATTACK);
                output.accept(ModItems.MUSIC_DISC_ELDERWOOD);
                output.accept(ModItems.MUSIC_DISC_EVERMERE);
                output.accept(ModItems.MUSIC_DISC_FORGOTTEN_TALE);
                output.accept(ModItems.MUSIC_DISC_ONRYO);
                output.accept(ModItems.MUSIC_DISC_SHADOWROOT);
                output.accept(ModItems.MUSIC_DISC_SILVERROAD);
                output.accept(ModItems.MUSIC_DISC_UNDERTALE);
            })
            .build()
    );

    private ModCreativeTabs() {
    }

    /**
     * Calling this loads the class, which runs the static initializer that registers the tab.
     */
    public static void register() {
    }

    /**
     * Blocks are passed to accept alongside items and appear as their item form. This section
     * fixes the order of the tab's first rows.
     */
    private static void addAntimatterSection(CreativeModeTab.Output output) {
        output.accept(ModItems.ANTIMATTER);
        output.accept(ModBlocks.ANTIMATTER_BLOCK);
        output.accept(ModItems.ROSARIUM_CRYSTAL);
        output.accept(ModBlocks.ROSARIUM_CRYSTAL_BLOCK);
        output.accept(ModItems.LARGE_STICK);
        output.accept(ModItems.DARK_STAR);
        output.accept(ModItems.MAGIC_CRYSTAL);
        output.accept(ModItems.EMPTY_TRIM_TEMPLATE);
        output.accept(ModItems.ECHO_ARMOR_TRIM_SMITHING_TEMPLATE);
        output.accept(ModItems.RIFT_ARMOR_TRIM_SMITHING_TEMPLATE);
        output.accept(ModItems.CROWN_ARMOR_TRIM_SMITHING_TEMPLATE);
        output.accept(ModItems.FANG_ARMOR_TRIM_SMITHING_TEMPLATE);
        output.accept(ModItems.THORN_ARMOR_TRIM_SMITHING_TEMPLATE);
        output.accept(ModItems.ANTIMATTER_UPGRADE_SMITHING_TEMPLATE);
        output.accept(ModItems.ARMOR_UPGRADE_SMITHING_TEMPLATE);
        output.accept(ModItems.TOOL_UPGRADE_SMITHING_TEMPLATE);
        output.accept(ModItems.MAGIC_WAND);
        output.accept(ModItems.ANTIMATTER_SWORD);
        output.accept(ModItems.ANTIMATTER_PICKAXE);
        output.accept(ModItems.ANTIMATTER_AXE);
        output.accept(ModItems.ANTIMATTER_SHOVEL);
        output.accept(ModItems.ANTIMATTER_HOE);
        output.accept(ModItems.ANTIMATTER_SCYTHE);
        output.accept(ModItems.ANTIMATTER_SPEAR);
        output.accept(ModItems.ANTIMATTER_ELYTRA);
        output.accept(ModItems.ANTIMATTER_HELMET);
        output.accept(ModItems.ANTIMATTER_CHESTPLATE);
        output.accept(ModItems.ANTIMATTER_LEGGINGS);
        output.accept(ModItems.ANTIMATTER_BOOTS);
    }

    /**
     * Adds one tier in a fixed order: material, sword, pickaxe, axe, shovel, hoe, scythe, spear,
     * then helmet, chestplate, leggings and boots. Keeping this order gives every tier the same
     * layout in the tab.
     */
    private static void addTier(
            CreativeModeTab.Output output,
            Item material,
            ModTools.MaterialToolSet tools,
            Item helmet,
            Item chestplate,
            Item leggings,
            Item boots
    ) {
        output.accept(material);
        output.accept(tools.sword());
        output.accept(tools.pickaxe());
        output.accept(tools.axe());
        output.accept(tools.shovel());
        output.accept(tools.hoe());
        output.accept(tools.scythe());
        output.accept(tools.spear());
        output.accept(helmet);
        output.accept(chestplate);
        output.accept(leggings);
        output.accept(boots);
    }
}
