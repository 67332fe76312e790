/*
 * Builds the Cloth Config options screen for the mod's settings, with one category each for
 * general flags, sword coating, global wand charge timing, and the three wand abilities. Every
 * entry takes its initial value from the live config object and its reset value from a separate
 * defaults object. Each entry has a lambda that writes the edited value back into the live object.
 * The three static helpers at the bottom cut the repeated int, float and double entry boilerplate
 * down to one line per setting. Nothing reaches the config object until the user saves. On save,
 * Cloth Config calls each entry's save consumer and then the saving runnable registered near the
 * end of create.
 */
package net.solnevo.bully.client;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.SwordCoating;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Cloth Config options screen for the {@link BullyConfig} values, opened from ModMenu.
 * A pure UI wrapper over {@link BullyConfig}: every field is seeded from the live config and written
 * back through a save consumer, and saving persists the file and re-applies the subsystems
 * ({@link SwordCoating#reload} / {@link MagicWandItem#applyConfig}).
 */
public final class BullyConfigScreen {

    /**
     * Only static members exist, so the constructor is private to stop instances being made.
     */
    private BullyConfigScreen() {
    }

    /** Builds the config screen, parented to {@code parent}. */
    public static Screen create(Screen parent) {
        // Every save lambda below captures this reference, so edits are written into the instance
        // that existed when the screen was built.
        BullyConfig cfg = BullyConfig.get();
        // Used only as the source of reset-to-default values; no lambda writes into it, so
        // resetting a field never changes these defaults.
        BullyConfig def = BullyConfig.defaults();

        // The parent screen is where the client returns when this screen is closed or saved.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Bully"));
        // This one entry builder is passed to every helper call so all entries come from the same
        // builder.
        ConfigEntryBuilder e = builder.entryBuilder();

        // ---- General: top-level flags + portable-anvil degrade ----
        ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));
        // Booleans have no helper method, so these two toggles are built inline. That also lets
        // them carry tooltips, which the numeric helpers never set.
        general.addEntry(e.startBooleanToggle(Component.literal("Bully menu enabled"), cfg.bullyMenuEnabled)
                .setDefaultValue(def.bullyMenuEnabled)
                .setTooltip(Component.literal(
                        "Dupe + command menu (keybind \"Debugger\"). Off by default. "
                                + "On a server, only the server's config counts."))
                .setSaveConsumer(v -> cfg.bullyMenuEnabled = v)
                .build());
        general.addEntry(e.startBooleanToggle(Component.literal("Utility menu enabled"), cfg.utilityMenuEnabled)
                .setDefaultValue(def.utilityMenuEnabled)
                .setTooltip(Component.literal("Portable workbenches menu (keybind \"Utility Menu\"). On by default."))
                .setSaveConsumer(v -> cfg.utilityMenuEnabled = v)
                .build());
        // The General category mixes flag toggles with this one numeric portable-anvil value,
        // which is stored under the nested portable section of the config.
        addFloat(general, e, "Portable anvil degrade use fraction",
                cfg.portable.anvilDegradeUseFraction, def.portable.anvilDegradeUseFraction,
                v -> cfg.portable.anvilDegradeUseFraction = v);

        // ---- Sword Coating ----
        ConfigCategory coating = builder.getOrCreateCategory(Component.literal("Sword Coating"));
        // None of the numeric helpers sets a minimum or maximum. Any value the field parses is
        // accepted and written as-is, including zero or negatives.
        addInt(coating, e, "Hits per potion", cfg.swordCoating.hitsPerPotion, def.swordCoating.hitsPerPotion,
                v -> cfg.swordCoating.hitsPerPotion = v);
        addFloat(coating, e, "Duration scale", cfg.swordCoating.durationScale, def.swordCoating.durationScale,
                v -> cfg.swordCoating.durationScale = v);
        addInt(coating, e, "Anvil cost", cfg.swordCoating.anvilCost, def.swordCoating.anvilCost,
                v -> cfg.swordCoating.anvilCost = v);
        addInt(coating, e, "Instant hits per potion", cfg.swordCoating.instantHitsPerPotion,
                def.swordCoating.instantHitsPerPotion, v -> cfg.swordCoating.instantHitsPerPotion = v);
        // The instant effect scale is stored as a double, unlike the float duration scale above.
        // Each helper must match the field's Java type, or the save lambda will not compile.
        addDouble(coating, e, "Instant effect scale", cfg.swordCoating.instantEffectScale,
                def.swordCoating.instantEffectScale, v -> cfg.swordCoating.instantEffectScale = v);

        // ---- Magic Wand: global charge tuning ----
        ConfigCategory wand = builder.getOrCreateCategory(Component.literal("Magic Wand"));
        addInt(wand, e, "Min charge ticks", cfg.magicWand.minChargeTicks, def.magicWand.minChargeTicks,
                v -> cfg.magicWand.minChargeTicks = v);
        addInt(wand, e, "Full charge ticks", cfg.magicWand.fullChargeTicks, def.magicWand.fullChargeTicks,
                v -> cfg.magicWand.fullChargeTicks = v);
        addInt(wand, e, "Charge step ticks", cfg.magicWand.chargeStepTicks, def.magicWand.chargeStepTicks,
                v -> cfg.magicWand.chargeStepTicks = v);

        // ---- Magic Wand: per-ability knobs ----
        BullyConfig.EmberLance el = cfg.magicWand.emberLance;
        // The short aliases point at the nested ember-lance objects. The lambdas capture el
        // itself, so saves land in the object cfg held at build time.
        BullyConfig.EmberLance eld = def.magicWand.emberLance;
        ConfigCategory ember = builder.getOrCreateCategory(Component.literal("Ember Lance"));
        addDouble(ember, e, "Base range", el.baseRange, eld.baseRange, v -> el.baseRange = v);
        addDouble(ember, e, "Charged range bonus", el.chargedRangeBonus, eld.chargedRangeBonus, v -> el.chargedRangeBonus = v);
        addFloat(ember, e, "Base damage", el.baseDamage, eld.baseDamage, v -> el.baseDamage = v);
        addFloat(ember, e, "Charged damage bonus", el.chargedDamageBonus, eld.chargedDamageBonus, v -> el.chargedDamageBonus = v);
        addFloat(ember, e, "Base fire seconds", el.baseFireSeconds, eld.baseFireSeconds, v -> el.baseFireSeconds = v);
        addFloat(ember, e, "Charged fire seconds bonus", el.chargedFireSecondsBonus, eld.chargedFireSecondsBonus, v -> el.chargedFireSecondsBonus = v);
        addInt(ember, e, "Cooldown ticks", el.cooldownTicks, eld.cooldownTicks, v -> el.cooldownTicks = v);
        // The shield burn and stun values are ints, so they use addInt even though their
        // neighbours in this category are floats and doubles.
        addInt(ember, e, "Shield burn base damage", el.shieldBurnBaseDamage, eld.shieldBurnBaseDamage, v -> el.shieldBurnBaseDamage = v);
        addInt(ember, e, "Shield burn charged damage bonus", el.shieldBurnChargedDamageBonus, eld.shieldBurnChargedDamageBonus, v -> el.shieldBurnChargedDamageBonus = v);
        addInt(ember, e, "Shield stun base ticks", el.shieldStunBaseTicks, eld.shieldStunBaseTicks, v -> el.shieldStunBaseTicks = v);
        addInt(ember, e, "Shield stun charged ticks bonus", el.shieldStunChargedTicksBonus, eld.shieldStunChargedTicksBonus, v -> el.shieldStunChargedTicksBonus = v);

        // The same alias pattern as above is used for frost burst: fb is written on save, and fbd
        // supplies only reset values.
        BullyConfig.FrostBurst fb = cfg.magicWand.frostBurst;
        BullyConfig.FrostBurst fbd = def.magicWand.frostBurst;
        ConfigCategory frost = builder.getOrCreateCategory(Component.literal("Frost Burst"));
        addDouble(frost, e, "Base range", fb.baseRange, fbd.baseRange, v -> fb.baseRange = v);
        addDouble(frost, e, "Charged range bonus", fb.chargedRangeBonus, fbd.chargedRangeBonus, v -> fb.chargedRangeBonus = v);
        addDouble(frost, e, "Base radius", fb.baseRadius, fbd.baseRadius, v -> fb.baseRadius = v);
        addDouble(frost, e, "Charged radius bonus", fb.chargedRadiusBonus, fbd.chargedRadiusBonus, v -> fb.chargedRadiusBonus = v);
        addFloat(frost, e, "Base damage", fb.baseDamage, fbd.baseDamage, v -> fb.baseDamage = v);
        addFloat(frost, e, "Charged damage bonus", fb.chargedDamageBonus, fbd.chargedDamageBonus, v -> fb.chargedDamageBonus = v);
        addInt(frost, e, "Cooldown ticks", fb.cooldownTicks, fbd.cooldownTicks, v -> fb.cooldownTicks = v);
        addFloat(frost, e, "Slowness seconds", fb.slownessSeconds, fbd.slownessSeconds, v -> fb.slownessSeconds = v);
        addFloat(frost, e, "Charged slowness seconds bonus", fb.chargedSlownessSecondsBonus, fbd.chargedSlownessSecondsBonus, v -> fb.chargedSlownessSecondsBonus = v);

        // Life bloom has the largest category. Each effect has a base value paired with a charged
        // bonus, and the pairs are listed in that order.
        BullyConfig.LifeBloom lb = cfg.magicWand.lifeBloom;
        BullyConfig.LifeBloom lbd = def.magicWand.lifeBloom;
        ConfigCategory life = builder.getOrCreateCategory(Component.literal("Life Bloom"));
        addDouble(life, e, "Base range", lb.baseRange, lbd.baseRange, v -> lb.baseRange = v);
        addDouble(life, e, "Charged range bonus", lb.chargedRangeBonus, lbd.chargedRangeBonus, v -> lb.chargedRangeBonus = v);
        addDouble(life, e, "Base radius", lb.baseRadius, lbd.baseRadius, v -> lb.baseRadius = v);
        addDouble(life, e, "Charged radius bonus", lb.chargedRadiusBonus, lbd.chargedRadiusBonus, v -> lb.chargedRadiusBonus = v);
        addFloat(life, e, "Self heal", lb.selfHeal, lbd.selfHeal, v -> lb.selfHeal = v);
        addFloat(life, e, "Charged self heal bonus", lb.chargedSelfHealBonus, lbd.chargedSelfHealBonus, v -> lb.chargedSelfHealBonus = v);
        addFloat(life, e, "Ally heal", lb.allyHeal, lbd.allyHeal, v -> lb.allyHeal = v);
        addFloat(life, e, "Charged ally heal bonus", lb.chargedAllyHealBonus, lbd.chargedAllyHealBonus, v -> lb.chargedAllyHealBonus = v);
        addFloat(life, e, "Hostile damage", lb.hostileDamage, lbd.hostileDamage, v -> lb.hostileDamage = v);
        addFloat(life, e, "Charged hostile damage bonus", lb.chargedHostileDamageBonus, lbd.chargedHostileDamageBonus, v -> lb.chargedHostileDamageBonus = v);
        addInt(life, e, "Cooldown ticks", lb.cooldownTicks, lbd.cooldownTicks, v -> lb.cooldownTicks = v);
        addFloat(life, e, "Saturation seconds", lb.saturationSeconds, lbd.saturationSeconds, v -> lb.saturationSeconds = v);
        addFloat(life, e, "Charged saturation seconds bonus", lb.chargedSaturationSecondsBonus, lbd.chargedSaturationSecondsBonus, v -> lb.chargedSaturationSecondsBonus = v);
        addFloat(life, e, "Regen seconds", lb.regenSeconds, lbd.regenSeconds, v -> lb.regenSeconds = v);
        addFloat(life, e, "Charged regen seconds bonus", lb.chargedRegenSecondsBonus, lbd.chargedRegenSecondsBonus, v -> lb.chargedRegenSecondsBonus = v);
        addFloat(life, e, "Absorption seconds", lb.absorptionSeconds, lbd.absorptionSeconds, v -> lb.absorptionSeconds = v);
        addFloat(life, e, "Charged absorption seconds bonus", lb.chargedAbsorptionSecondsBonus, lbd.chargedAbsorptionSecondsBonus, v -> lb.chargedAbsorptionSecondsBonus = v);
        addFloat(life, e, "Poison seconds", lb.poisonSeconds, lbd.poisonSeconds, v -> lb.poisonSeconds = v);
        addFloat(life, e, "Charged poison seconds bonus", lb.chargedPoisonSecondsBonus, lbd.chargedPoisonSecondsBonus, v -> lb.chargedPoisonSecondsBonus = v);
        addFloat(life, e, "Wither seconds", lb.witherSeconds, lbd.witherSeconds, v -> lb.witherSeconds = v);
        addFloat(life, e, "Charged wither seconds bonus", lb.chargedWitherSecondsBonus, lbd.chargedWitherSecondsBonus, v -> lb.chargedWitherSecondsBonus = v);
        addFloat(life, e, "Darkness seconds", lb.darknessSeconds, lbd.darknessSeconds, v -> lb.darknessSeconds = v);
        addFloat(life, e, "Charged darkness seconds bonus", lb.chargedDarknessSecondsBonus, lbd.chargedDarknessSecondsBonus, v -> lb.chargedDarknessSecondsBonus = v);
        addFloat(life, e, "Grievous Wounds seconds", lb.grievousWoundsSeconds, lbd.grievousWoundsSeconds, v -> lb.grievousWoundsSeconds = v);
        addFloat(life, e, "Charged Grievous Wounds seconds bonus", lb.chargedGrievousWoundsSecondsBonus, lbd.chargedGrievousWoundsSecondsBonus, v -> lb.chargedGrievousWoundsSecondsBonus = v);
        addFloat(life, e, "Weakness seconds", lb.weaknessSeconds, lbd.weaknessSeconds, v -> lb.weaknessSeconds = v);
        addFloat(life, e, "Charged weakness seconds bonus", lb.chargedWeaknessSecondsBonus, lbd.chargedWeaknessSecondsBonus, v -> lb.chargedWeaknessSecondsBonus = v);

        // The save lambdas have already written into cfg before this runs. The config is then
        // persisted, and sword coating and the wand re-read their settings. The subsystems only
        // pick up edits here, on save.
        builder.setSavingRunnable(() -> {
            BullyConfig.save();
            SwordCoating.reload();
            MagicWandItem.applyConfig();
        });
        // This returns Cloth Config's screen, ready to be opened over the parent.
        return builder.build();
    }

    /**
     * Cloth Config's int field hands over a boxed Integer, so save::accept adapts it to the
     * primitive IntConsumer callers pass in, unboxing on each save.
     */
    private static void addInt(ConfigCategory cat, ConfigEntryBuilder e, String label, int current, int def,
                               IntConsumer save) {
        cat.addEntry(e.startIntField(Component.literal(label), current)
                .setDefaultValue(def)
                .setSaveConsumer(save::accept)
                .build());
    }

    /**
     * Float fields already deliver a Float, so the caller's consumer is passed straight through
     * with no adapter.
     */
    private static void addFloat(ConfigCategory cat, ConfigEntryBuilder e, String label, float current, float def,
                                 Consumer<Float> save) {
        cat.addEntry(e.startFloatField(Component.literal(label), current)
                .setDefaultValue(def)
                .setSaveConsumer(save)
                .build());
    }

    /**
     * This mirrors addFloat for double-typed settings such as ranges and radii.
     */
    private static void addDouble(ConfigCategory cat, ConfigEntryBuilder e, String label, double current, double def,
                                  Consumer<Double> save) {
        cat.addEntry(e.startDoubleField(Component.literal(label), current)
                .setDefaultValue(def)
                .setSaveConsumer(save)
                .build());
    }
}
