/*
 * Reads scythe stats from a JSON file in the mod's config folder, creating the file with defaults
 * on first run. Each field is read on its own, so a missing or unreadable key falls back to its
 * default while the other keys keep the file's values. An IO or JSON parse failure logs a warning
 * and returns the full defaults.
 */
package net.solnevo.bully;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScytheStatsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Logger LOGGER = LoggerFactory.getLogger(Bully.MOD_ID);

    private ScytheStatsConfig() {
    }

    public static ScytheStats load() {
        // Resolves to bully/scythe_stats.json inside the loader's config directory.
        Path path = FabricLoader.getInstance()
                .getConfigDir()
                .resolve(Bully.MOD_ID)
                .resolve("scythe_stats.json");
        ScytheStats defaults = ScytheStats.defaults();

        try {
            Files.createDirectories(path.getParent());
            // On first run the defaults are written and returned without reading the file back.
            if (!Files.exists(path)) {
                writeDefaults(path, defaults);
                return defaults;
            }

            String raw = Files.readString(path, StandardCharsets.UTF_8);
            JsonObject obj = GSON.fromJson(raw, JsonObject.class);
            // Gson yields null for empty or whitespace-only text, so an empty file gives the
            // defaults.
            if (obj == null) {
                return defaults;
            }

            int durability = getInt(obj, "durability", defaults.durability());
            int enchantability = getInt(obj, "enchantability", defaults.enchantability());
            double attackDamage = getDouble(obj, "attack_damage", defaults.attackDamage());
            double attackSpeed = getDouble(obj, "attack_speed", defaults.attackSpeed());

            // Non-positive durability or enchantability is replaced, so durability 0 becomes 3500.
            // Damage and speed are not range-checked, and the default speed is itself negative.
            if (durability <= 0) {
                durability = defaults.durability();
            }
            if (enchantability <= 0) {
                enchantability = defaults.enchantability();
            }

            return new ScytheStats(durability, enchantability, attackDamage, attackSpeed);
        } catch (IOException | JsonParseException e) {
            // The warning names the path and carries the exception.
            LOGGER.warn("Failed to load scythe stats config at {}. Using defaults.", path, e);
            return defaults;
        }
    }

    /**
     * Writes pretty-printed JSON with the same keys load reads, ending in the platform line
     * separator.
     */
    private static void writeDefaults(Path path, ScytheStats defaults) throws IOException {
        JsonObject obj = new JsonObject();
        obj.addProperty("durability", defaults.durability());
        obj.addProperty("enchantability", defaults.enchantability());
        obj.addProperty("attack_damage", defaults.attackDamage());
        obj.addProperty("attack_speed", defaults.attackSpeed());
        Files.writeString(path, GSON.toJson(obj) + System.lineSeparator(), StandardCharsets.UTF_8);
    }

    /**
     * A value that cannot be read as a number, such as "abc" or a nested object, returns the
     * fallback instead of throwing; getDouble below works the same way.
     */
    private static int getInt(JsonObject obj, String key, int fallback) {
        try {
            return obj.has(key) ? obj.get(key).getAsInt() : fallback;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    private static double getDouble(JsonObject obj, String key, double fallback) {
        try {
            return obj.has(key) ? obj.get(key).getAsDouble() : fallback;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }
}
