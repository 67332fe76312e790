/*
 * Holds the mod's tunable values as one Gson-mapped object, with a nested class for each feature,
 * cached in a single static instance. get loads it on first use; load reads bully.json from the
 * Fabric config directory, uses defaults when the file is missing, empty or unreadable, and always
 * writes the result back through save. Gson builds the object through the no-argument constructor,
 * so keys absent from the file keep their field initializer values, and the rewrite adds them to
 * the file.
 */
package net.solnevo.bully.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.solnevo.bully.Bully;

/**
 * All tunable values live here instead of hard-coded constants,
 * stored as bully.json in the config directory.
 */
public final class BullyConfig {
    /**
     * Pretty printing keeps bully.json readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get or load call.
     */
    private static BullyConfig instance;

    /** Bully Menu. Off by default. */
    public boolean bullyMenuEnabled = false;
    /** Utility Menu. */
    public boolean utilityMenuEnabled = true;

    public Portable portable = new Portable();
    public SwordCoating swordCoating = new SwordCoating();
    public MagicWand magicWand = new MagicWand();

    public static final class Portable {
        public float anvilDegradeUseFraction = 0.75f;
    }

    public static final class SwordCoating {
        /** Hits before one effect potion is consumed. */
        public int hitsPerPotion = 10;
        /**
         * Used as a plain factor; at 0.25 a value of 40 becomes 10.
         */
        public float durationScale = 0.25f;
        public int anvilCost = 0;
        public int instantHitsPerPotion = 3;
        public double instantEffectScale = 0.5;
    }

    public static final class MagicWand {
        /**
         * Minecraft runs 20 ticks per second, so 10 ticks is half a second, 200 ticks ten seconds
         * and 20 ticks one second.
         */
        public int minChargeTicks = 10;
        public int fullChargeTicks = 200;
        public int chargeStepTicks = 20;
        /**
         * Nested objects appear as nested JSON objects, e.g. magicWand.emberLance.baseRange.
         */
        public EmberLance emberLance = new EmberLance();
        public FrostBurst frostBurst = new FrostBurst();
        public LifeBloom lifeBloom = new LifeBloom();
    }

    public static final class EmberLance {
        public double baseRange = 40;
        public double chargedRangeBonus = 20;
        public float baseDamage = 10f; // 5 hearts
        public float chargedDamageBonus = 50f; // +25 hearts -> 60 total
        public float baseFireSeconds = 5f;
        public float chargedFireSecondsBonus = 5f;
        /**
         * 10 ticks is half a second between casts.
         */
        public int cooldownTicks = 10;
        public int shieldBurnBaseDamage = 10;
        public int shieldBurnChargedDamageBonus = 14;
        public int shieldStunBaseTicks = 50;
        public int shieldStunChargedTicksBonus = 50;
    }

    public static final class FrostBurst {
        public double baseRange = 30;
        public double chargedRangeBonus = 15;
        public double baseRadius = 3;
        public double chargedRadiusBonus = 3;
        public float baseDamage = 6f;
        public float chargedDamageBonus = 6f;
        public int cooldownTicks = 30;
        public float slownessSeconds = 5f;
        public float chargedSlownessSecondsBonus = 25f;
    }

    public static final class LifeBloom {
        public double baseRange = 20;
        public double chargedRangeBonus = 10;
        public double baseRadius = 4;
        public double chargedRadiusBonus = 4;
        public float selfHeal = 3f; // 1.5 hearts
        public float chargedSelfHealBonus = 5f;
        public float allyHeal = 3f;
        public float chargedAllyHealBonus = 3f;
        public float hostileDamage = 3f;
        public float chargedHostileDamageBonus = 3f;
        public int cooldownTicks = 50;
        public float saturationSeconds = 5f;
        public float chargedSaturationSecondsBonus = 5f;
        public float regenSeconds = 5f;
        public float chargedRegenSecondsBonus = 5f;
        public float absorptionSeconds = 6f;
        public float chargedAbsorptionSecondsBonus = 4f;
        public float poisonSeconds = 5f;
        public float chargedPoisonSecondsBonus = 25f;
        public float witherSeconds = 5f;
        public float chargedWitherSecondsBonus = 25f;
        public float darknessSeconds = 5f;
        public float chargedDarknessSecondsBonus = 25f;
        public float grievousWoundsSeconds = 5f;
        public float chargedGrievousWoundsSecondsBonus = 10f;
        public float weaknessSeconds = 5f;
        public float chargedWeaknessSecondsBonus = 25f;
    }

    /**
     * Lazy: the first call reads, and possibly rewrites, the file; later calls return the cached
     * object.
     */
    public static BullyConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * Returns a fresh object with initializer values; it neither replaces the cached instance nor
     * gets saved.
     */
    public static BullyConfig defaults() {
        return new BullyConfig();
    }

    public static void load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try {
                // Gson returns null for an empty file, and the null check below then substitutes
                // defaults.
                instance = GSON.fromJson(Files.readString(path), BullyConfig.class);
            } catch (Exception e) {
                // A failed read leaves instance unchanged: null on a first load, but the earlier
                // values when load is called again.
                Bully.LOGGER.warn("Could not read {}, using defaults: {}", path, e.toString());
            }
        }
        if (instance == null) {
            instance = new BullyConfig();
        }
        // Runs on every path, so an unparseable file is overwritten with the values in use,
        // defaults on a first load.
        save();
    }

    public static void save() {
        Path path = configPath();
        try {
            // Creates the config directory if needed; existing directories are left alone.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(instance));
        } catch (IOException e) {
            Bully.LOGGER.warn("Could not write {}: {}", path, e.toString());
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("bully.json");
    }

    /**
     * Private, so outside code gets values through get or defaults; Gson can still call it
     * reflectively.
     */
    private BullyConfig() {
    } // fields carry the defaults
}
