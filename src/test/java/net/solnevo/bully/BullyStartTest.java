/*
 * Checks that, after the mod has started, its content is in the game registries and the client
 * entrypoint has run. It also checks that the settings file is written, read back and recovered
 * from bad JSON, and that scythe stats fall back field by field and reach every scythe. A last
 * check confirms the creative tab lists items at fixed positions. The file tests read and write
 * files in the loader's config directory and put them back at the end, because other tests read
 * the same files.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.solnevo.bully.block.ModBlocks;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.item.ModCreativeTabs;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.item.ModTools;
import net.solnevo.bully.portable.OpenPortablePayload;

class BullyStartTest {
    /**
     * Every id the tests look up is in the bully namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("bully", path);
    }

    @Test
    void startRegistersTheModsContent() {
        // The list mixes plain items, a weapon from each tool set, a block's item and a music
        // disc, so several registration paths are covered by one loop.
        for (String item : List.of("antimatter", "magic_wand", "aetherald_scythe", "voidcrist_spear", "antimatter_block", "music_disc_onryo")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(item)), item);
        }
        assertNotNull(BuiltInRegistries.BLOCK.getValue(id("rosarium_crystal_block")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("bully_items")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id("music_disc.undertale")));
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.getValue(id("burning_shield")));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(id("grievous_wounds")));
        assertNotNull(BuiltInRegistries.POTION.getValue(id("strong_grievous_wounds")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("sword_coating")));
        assertNotNull(BuiltInRegistries.VILLAGER_PROFESSION.getValue(id("discographer")));
        assertEquals(new OpenPortablePayload(), PayloadTypeRegistry.serverboundPlay().transfer(new OpenPortablePayload()));
        // This key mapping is looked up by its name alone; per the assertion message, finding it
        // is taken as proof that the client entrypoint ran.
        assertNotNull(KeyMapping.get("key.utilitymenu.debugger"), "the client entrypoint ran");
    }

    @Test
    void settingsFileIsWrittenReadAndRewrittenWhenUnreadable() throws IOException {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("bully.json");
        // With no file present, load has to write one from the defaults, which include the menu
        // switch turned on.
        Files.deleteIfExists(file);
        BullyConfig.load();
        assertTrue(Files.readString(file).contains("\"utilityMenuEnabled\": true"));

        // Editing one value in the written file shows that load reads values from disk rather than
        // only using defaults; the replace only matches while the written anvil cost is 0.
        Files.writeString(file, Files.readString(file).replace("\"anvilCost\": 0", "\"anvilCost\": 4"));
        BullyConfig.load();
        assertEquals(4, BullyConfig.get().swordCoating.anvilCost);

        // After unreadable JSON, the cost loaded before is still in use and the file is rewritten
        // from it, so the 4 survives both in memory and on disk.
        Files.writeString(file, "{ not json");
        BullyConfig.load();
        assertEquals(4, BullyConfig.get().swordCoating.anvilCost, "the values in use stay");
        assertTrue(Files.readString(file).contains("\"anvilCost\": 4"), "the file is rewritten with them");

        // Deleting the file and saving with a cost of 0 writes the default value back for any
        // later test.
        Files.delete(file);
        BullyConfig.get().swordCoating.anvilCost = 0;
        BullyConfig.save();
    }

    @Test
    void scytheStatsFallBackFieldByField() throws IOException {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("bully/scythe_stats.json");
        // The file read here is the edited copy the tests start with; it is kept in memory so it
        // can be written back at the end.
        String edited = Files.readString(file);
        // With the file gone, load must return the defaults and write a new file.
        Files.delete(file);
        assertEquals(ScytheStats.defaults(), ScytheStatsConfig.load());
        assertTrue(Files.exists(file));

        // Each bad field falls back on its own: the text durability and the negative
        // enchantability take 3500 and 15, the valid damage of 11.5 is kept, and the missing speed
        // takes -2.8.
        Files.writeString(file, "{\"durability\": \"abc\", \"enchantability\": -3, \"attack_damage\": 11.5}");
        assertEquals(new ScytheStats(3500, 15, 11.5D, -2.8D), ScytheStatsConfig.load());
        // Restoring the edited copy lets the test that expects the edited stats see them.
        Files.writeString(file, edited);
    }

    /** The tests start with an edited config/bully/scythe_stats.json: 2000 durability, 22 enchantability, 9 damage, -2.4 speed. */
    @Test
    void editedScytheStatsReachEveryScythe() {
        for (Item scythe : List.of(ModItems.ANTIMATTER_SCYTHE, ModTools.AETHERALD.scythe(), ModTools.VOIDCRIST.scythe())) {
            ItemStack stack = new ItemStack(scythe);
            assertEquals(2000, stack.getMaxDamage());
            assertEquals(22, stack.get(DataComponents.ENCHANTABLE));
            ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
            // compute applies the mainhand modifier to the base value passed in: a base of 1 plus
            // the edited 9 damage gives 10, and a base of 4 with the edited -2.4 speed gives 1.6.
            assertEquals(1.0D + 9.0D, modifiers.compute(Attributes.ATTACK_DAMAGE, 1.0D, EquipmentSlot.MAINHAND));
            assertEquals(4.0D - 2.4D, modifiers.compute(Attributes.ATTACK_SPEED, 4.0D, EquipmentSlot.MAINHAND), 1e-9);
        }
    }

    @Test
    void creativeTabListsTheSectionsInOrder() {
        CreativeModeTab tab = ModCreativeTabs.BULLY_ITEMS;
        // Building the contents with operator items off fills the display list that the assertions
        // index into.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The expected size is 29 + 84 + 8 = 121. Index 29 starts the aetherald entries, index 112
        // ends the middle run with the voidcrist boots, index 113 holds the first disc, and index
        // 120 holds the last.
        assertEquals(29 + 7 * 12 + 8, items.size());
        assertEquals(ModBlocks.ANTIMATTER_BLOCK.asItem(), items.get(1));
        assertEquals(ModBlocks.ROSARIUM_CRYSTAL_BLOCK.asItem(), items.get(3));
        assertEquals(ModItems.ANTIMATTER_BOOTS, items.get(28));
        assertEquals(List.of(ModItems.AETHERALD, ModItems.AETHERALD_SWORD, ModTools.AETHERALD.pickaxe()), items.subList(29, 32));
        assertEquals(ModItems.VOIDCRIST_BOOTS, items.get(29 + 7 * 12 - 1));
        assertEquals(ModItems.MUSIC_DISC_ATTACK, items.get(113));
        assertEquals(ModItems.MUSIC_DISC_UNDERTALE, items.getLast());
    }
}
