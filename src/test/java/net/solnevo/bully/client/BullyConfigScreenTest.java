/*
 * Tests the options screen Mod Menu opens through Cloth Config: its categories, saving to
 * bully.json and into live SwordCoating and MagicWandItem values, closing without saving, and each
 * entry writing back to its own field. Before and after every test, defaults() clears the current
 * screen, writes an empty JSON object to the file, reloads the config and reapplies it to
 * SwordCoating and MagicWandItem. Entries are found by category name and field label, edited
 * through setValue, and applied only by saveAll.
 */
package net.solnevo.bully.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.terraformersmc.modmenu.ModMenu;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.SwordCoating;

class BullyConfigScreenTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("bully.json");
    /**
     * A plain screen that stands in as the mod list, so tests can check which parent the config
     * screen returns to.
     */
    private final Screen modList = new Screen(Component.literal("Mods")) { };

    @BeforeEach
    @AfterEach
    void defaults() throws IOException {
        Minecraft.getInstance().setScreen(null);
        Files.writeString(file, "{}");
        BullyConfig.load();
        SwordCoating.reload();
        MagicWandItem.applyConfig();
    }

    private ClothConfigScreen open() {
        // Takes the first screen Mod Menu builds for the given parent.
        return (ClothConfigScreen) ModMenu.openConfigScreens(modList).getFirst();
    }

    @SuppressWarnings("unchecked")
    private static AbstractConfigListEntry<Object> entry(ClothConfigScreen screen, String category, String label) {
        // Casting to Object lets a test pass a float, int, double or boolean to setValue.
        return (AbstractConfigListEntry<Object>) screen.getCategories().stream().filter(c -> c.getName().getString().equals(category))
                .flatMap(c -> c.getEntries().stream()).filter(e -> e.getFieldName().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void modMenuOpensTheOptionsAndSavingAppliesThem() throws IOException {
        ClothConfigScreen screen = open();
        assertSame(modList, screen.getParent());
        assertEquals(List.of("General", "Sword Coating", "Magic Wand", "Ember Lance", "Frost Burst", "Life Bloom"),
                screen.getCategories().stream().map(c -> c.getName().getString()).toList());

        entry(screen, "Sword Coating", "Duration scale").setValue(0.5F);
        entry(screen, "Magic Wand", "Full charge ticks").setValue(100);
        entry(screen, "Life Bloom", "Base radius").setValue(6.0D);
        entry(screen, "General", "Bully menu enabled").setValue(true);
        // Edits live only in the screen until saveAll applies them.
        screen.saveAll();

        // The new values must reach SwordCoating and MagicWandItem without a reload.
        assertEquals(0.5F, SwordCoating.DURATION_SCALE, "the next hit scales by the new number");
        assertEquals(100, MagicWandItem.fullChargeTicks(), "the next cast charges by the new number");
        // Reloading from disk shows the edits were written to bully.json.
        BullyConfig.load();
        assertEquals(6.0D, BullyConfig.get().magicWand.lifeBloom.baseRadius, "bully.json holds the edits");
        assertEquals(true, BullyConfig.get().bullyMenuEnabled);
    }

    @Test
    void closingWithoutSavingChangesNothing() throws IOException {
        ClothConfigScreen screen = open();
        // The screen must be current so that onClose has something to leave and returns to
        // modList.
        Minecraft.getInstance().setScreen(screen);
        String saved = Files.readString(file);
        entry(screen, "Sword Coating", "Hits per potion").setValue(2);
        screen.onClose();
        assertSame(modList, Minecraft.getInstance().gui.screen());
        assertEquals(10, BullyConfig.get().swordCoating.hitsPerPotion);
        assertEquals(10, SwordCoating.HITS_PER_POTION);
        assertEquals(saved, Files.readString(file));
    }

    /** Every field gets its own value; every entry must show it, reset to the default, and save it back to the same field. */
    @Test
    void everyFieldIsSeededFromTheLiveValueAndSavedBackToItself() throws IOException {
        // Reads the file written by the last load and parses it as the full field tree that
        // renumber rewrites.
        JsonObject distinct = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Numbers start at 100, and each one is used for a single field, so a value saved to the
        // wrong field changes the JSON.
        int fields = renumber(distinct, new int[] {100});
        Files.writeString(file, distinct.toString());
        BullyConfig.load();

        ClothConfigScreen screen = open();
        List<AbstractConfigListEntry<?>> entries = screen.getCategories().stream().flatMap(c -> c.getEntries().stream()).toList();
        // One entry per leaf field, nested ones included.
        assertEquals(fields, entries.size());
        for (AbstractConfigListEntry<?> entry : entries) {
            assertNotEquals(entry.getDefaultValue(), entry.getValue(), entry.getFieldName().getString());
        }
        screen.saveAll();
        // Equal JSON after saving shows every entry wrote its own value back to its own field.
        assertEquals(distinct, JsonParser.parseString(Files.readString(file)));
    }

    /** Gives each number its own value and flips each flag; returns how many fields there are. */
    private static int renumber(JsonObject json, int[] next) {
        // Nested objects add their own leaf count. {"a":1,"b":{"c":true,"d":2}} becomes a=100,
        // c=false, d=101, and 3 is returned.
        int fields = 0;
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            // Nested objects are walked, not counted as fields themselves.
            if (field.getValue().isJsonObject()) {
                fields += renumber(field.getValue().getAsJsonObject(), next);
                continue;
            }
            JsonPrimitive value = field.getValue().getAsJsonPrimitive();
            // Rewrites the entry in place. The one-element array keeps a single counter across the
            // recursive calls.
            field.setValue(value.isBoolean() ? new JsonPrimitive(!value.getAsBoolean()) : new JsonPrimitive(next[0]++));
            fields++;
        }
        return fields;
    }
}
