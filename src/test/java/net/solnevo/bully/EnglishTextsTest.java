/*
 * Gathers the translation keys the mod can show and asserts that the loaded language table has
 * each one. Keys come from the mod's registry entries (items, blocks, effects, potions), from
 * fixed names (the creative tab, three enchantment keys, two key bindings and their categories),
 * and from the data files for jukebox songs, trim materials, enchantments and damage types. More
 * keys come from string literals found by scanning the main source tree with two regular
 * expressions. Duplicates are dropped and the assertion compares the missing keys with an empty
 * list, so a failure prints exactly which keys lack text.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.ClasspathResources;
import net.solnevo.bully.enchantment.ModEnchantments;
import net.solnevo.bully.item.ModCreativeTabs;

class EnglishTextsTest {
    /** Keys written out in the code, and the labels the utility menu prefixes with "gui.utilitymenu.". */
    private static final Pattern KEY = Pattern.compile("\"((?:item|tooltip)\\.bully\\.[a-z_.]+)\"");
    private static final Pattern MENU_LABEL = Pattern.compile("\"((?:themenugui|command_gui|potiongui)\\.[a-z_0-9]+)\"");

    /**
     * Keeps only entries whose identifier namespace is "bully", so the game's own entries are not
     * checked.
     */
    private static <T> Stream<T> ours(Registry<T> registry) {
        return registry.listElements().stream().filter(h -> h.key().identifier().getNamespace().equals("bully")).map(Holder::value);
    }

    @Test
    void everyTextTheModShowsHasAnEnglishText() throws IOException {
        List<String> keys = new ArrayList<>();
        ours(BuiltInRegistries.ITEM).forEach(item -> keys.add(item.getDescriptionId()));
        ours(BuiltInRegistries.BLOCK).forEach(block -> keys.add(block.getDescriptionId()));
        ours(BuiltInRegistries.MOB_EFFECT).forEach(effect -> keys.add(effect.getDescriptionId()));
        // Each mod potion needs four keys, one per vessel, built on the game's
        // item.minecraft.<kind>.effect.<name> pattern.
        ours(BuiltInRegistries.POTION).forEach(potion -> Stream.of("potion", "splash_potion", "lingering_potion", "tipped_arrow")
                .forEach(kind -> keys.add("item.minecraft." + kind + ".effect." + potion.name())));
        keys.add(((MutableComponent) ModCreativeTabs.BULLY_ITEMS.getDisplayName()).getKey());
        Stream.of(ModEnchantments.PULL_KEY, ModEnchantments.HUNGER_LEECH_KEY, ModEnchantments.MACE_GUARD_KEY)
                .map(ResourceKey::identifier).forEach(id -> keys.add("enchantment." + id.getNamespace() + "." + id.getPath()));
        for (String folder : List.of("jukebox_song", "trim_material", "enchantment")) {
            // getLast() takes the last file listed for each data path, and its
            // description.translate field is the key shown for that entry.
            ClasspathResources.data(folder).values().forEach(files -> keys.add(
                    files.getLast().getAsJsonObject().getAsJsonObject("description").get("translate").getAsString()));
        }
        // Damage types give only a message id, and the death message key is that id prefixed with
        // death.attack.
        ClasspathResources.data("damage_type").values().forEach(files -> keys.add(
                "death.attack." + files.getLast().getAsJsonObject().get("message_id").getAsString()));
        for (String name : List.of("key.utilitymenu.debugger", "key.utilitymenu.utility_menu")) {
            // Each key binding contributes its own name and a category key of the form
            // key.category.<namespace>.<path>.
            var category = KeyMapping.get(name).getCategory().id();
            keys.addAll(List.of(name, "key.category." + category.getNamespace() + "." + category.getPath()));
        }
        // The path is relative to the working directory, so the test must run from the project
        // root to find the sources.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java/net/solnevo/bully"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String code = Files.readString(file);
                for (Matcher m = KEY.matcher(code); m.find(); ) {
                    keys.add(m.group(1));
                }
                for (Matcher m = MENU_LABEL.matcher(code); m.find(); ) {
                    keys.add("gui.utilitymenu." + m.group(1));
                }
            }
        }
        assertEquals(List.of(), keys.stream().distinct().filter(key -> !Language.has(key)).toList());
    }
}
