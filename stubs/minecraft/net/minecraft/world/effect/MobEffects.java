// Stand-in for Minecraft's MobEffects: the game effects the mod names, and instant health and harm.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only some of the game's effects appear here, and the plain ones lack the attribute modifiers and
 * per-tick actions the game gives them.
 */
public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> HASTE = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final Holder<MobEffect> STRENGTH = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final Holder<MobEffect> INSTANT_HEALTH = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            Identifier.withDefaultNamespace("instant_health"), new Instant(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final Holder<MobEffect> INSTANT_DAMAGE = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            Identifier.withDefaultNamespace("instant_damage"), new Instant(MobEffectCategory.HARMFUL, 0xA9656A));
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", MobEffectCategory.BENEFICIAL, 0xF87D23);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final Holder<MobEffect> SATURATION = register("saturation", MobEffectCategory.BENEFICIAL, 0xF82423);
    public static final Holder<MobEffect> DARKNESS = register("darkness", MobEffectCategory.HARMFUL, 0x292721);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(category, color) {
        });
    }

    /** Instant health heals 4 per level, instant damage deals 6 per level of magic damage, both scaled. */
    private static final class Instant extends MobEffect {
        private Instant(MobEffectCategory category, int color) {
            super(category, color);
        }

        @Override
        public boolean isInstantaneous() {
            return true;
        }

        /**
         * Unlike the game, this does not round the amount to a whole number, does not swap healing
         * and harm for undead targets, and uses indirect magic even with a null source. For
         * example, amplifier 0 at scale 0.3 heals 1.2 here, while the game heals 1.
         */
        @Override
        public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity indirectSource, LivingEntity target, int amplifier, double scale) {
            if (getCategory() == MobEffectCategory.BENEFICIAL) {
                target.heal((float) (scale * (4 << amplifier)));
            } else {
                target.hurtServer(level, level.damageSources().indirectMagic(source, indirectSource), (float) (scale * (6 << amplifier)));
            }
        }
    }
}
