/*
 * Registers the grievous wounds effect and three potions carrying it as static fields when the
 * class is initialized. register adds removal of the effect to honey bottles' consume effects.
 * healMultiplier turns the effect's presence and amplifier into a healing factor, and the effect
 * clears Regeneration when it starts.
 */
package net.solnevo.bully.effect;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.solnevo.bully.Bully;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.consume_effects.RemoveStatusEffectsConsumeEffect;

public final class ModEffects {
    private ModEffects() {}

    /**
     * Declared before the potion fields on purpose: static initializers run in textual order, and
     * registerPotion reads this field.
     */
    public static final Holder<MobEffect> GRIEVOUS_WOUNDS = Registry.registerForHolder(
        BuiltInRegistries.MOB_EFFECT,
        Identifier.fromNamespaceAndPath("bully", "grievous_wounds"),
        new GrievousWoundsEffect());

    // Durations: 1 min, long 2 min 30 s, strong 30 s.
    public static final Holder<Potion> GRIEVOUS_WOUNDS_POTION = registerPotion("grievous_wounds", 1200, 0);
    public static final Holder<Potion> LONG_GRIEVOUS_WOUNDS_POTION = registerPotion("long_grievous_wounds", 3000, 0);
    public static final Holder<Potion> STRONG_GRIEVOUS_WOUNDS_POTION = registerPotion("strong_grievous_wounds", 600, 1);

    public static void register() {
        Bully.LOGGER.info("Registering Mod Effects for {}", Bully.MOD_ID);

        // Honey removes grievous wounds.
        DefaultItemComponentEvents.MODIFY.register(context -> context.modify(Items.HONEY_BOTTLE, builder -> {
            // Starts from the vanilla honey consumable so its timing, animation, sound, particles
            // and existing effects are kept, and appends to a copy of its effect list.
            Consumable honey = Consumables.HONEY_BOTTLE;
            List<ConsumeEffect> effects = new ArrayList<>(honey.onConsumeEffects());
            effects.add(new RemoveStatusEffectsConsumeEffect(GRIEVOUS_WOUNDS));
            builder.set(DataComponents.CONSUMABLE, new Consumable(
                honey.consumeSeconds(), honey.animation(), honey.sound(),
                honey.hasConsumeParticles(), effects));
        }));
    }

    /**
     * Healing multiplier from Grievous Wounds: amplifier 0 halves, any
     * higher amplifier prevents all healing.
     */
    public static float healMultiplier(LivingEntity entity) {
        // Example: amplifier 0 gives 0.5, so 4 health of healing becomes 2; the strong potion's
        // amplifier 1 gives 0 and stops all healing.
        MobEffectInstance wounds = entity.getEffect(GRIEVOUS_WOUNDS);
        if (wounds == null) {
            return 1f;
        }
        return wounds.getAmplifier() == 0 ? 0.5f : 0f;
    }

    /**
     * name sets only the registry path; the Potion name is "grievous_wounds" for all three
     * variants.
     */
    private static Holder<Potion> registerPotion(String name, int duration, int amplifier) {
        // All variants share the base potion name.
        return Registry.registerForHolder(BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath("bully", name),
            new Potion("grievous_wounds", new MobEffectInstance(GRIEVOUS_WOUNDS, duration, amplifier)));
    }

    private static final class GrievousWoundsEffect extends MobEffect {
        /**
         * RGB colour passed to MobEffect.
         */
        private static final int GRIEVOUS_WOUNDS_COLOR = 0x6B0F1A;

        private GrievousWoundsEffect() {
            super(MobEffectCategory.HARMFUL, GRIEVOUS_WOUNDS_COLOR);
        }

        public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
            // Clears an active Regeneration effect.
            livingEntity.removeEffect(MobEffects.REGENERATION);
        }
    }
}
