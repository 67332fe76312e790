// Stand-in for Minecraft's Language: English texts from assets/<ns>/lang/en_us.json plus the few game texts the mod shows.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.server.packs.ClasspathResources;

/**
 * Minecraft's Language is an instance reached through getInstance() that follows the chosen
 * locale. This stub has only static methods, reads only en_us files, loads them once on the first
 * get and keeps them from then on. An unknown key gives null here, where Minecraft's getOrDefault
 * gives the key back.
 */
public final class Language {
    private static Map<String, String> texts;

    private Language() {
    }

    public static String get(String key) {
        if (texts == null) {
            Map<String, String> read = new HashMap<>(Map.of(
                    "attribute.name.attack_damage", "Attack Damage",
                    "attribute.name.attack_speed", "Attack Speed",
                    "enchantment.minecraft.sharpness", "Sharpness",
                    "container.repair", "Repair & Name",
                    "container.crafting", "Crafting",
                    "container.upgrade", "Upgrade Gear",
                    "container.grindstone_title", "Repair & Disenchant",
                    "container.stonecutter", "Stonecutter",
                    "container.loom", "Loom",
                    "container.cartography_table", "Cartography Table"));
            for (var file : ClasspathResources.assets("lang").entrySet()) {
                if (file.getKey().getPath().equals("en_us")) {
                    for (JsonElement json : file.getValue()) {
                        json.getAsJsonObject().entrySet().forEach(e -> read.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
            texts = read;
        }
        return texts.get(key);
    }

    public static boolean has(String key) {
        return get(key) != null;
    }
}
