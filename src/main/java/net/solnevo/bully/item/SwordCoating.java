/*
 * Item data component that records a potion coating on a weapon and how many coated hits remain.
 * The public tuning statics start with defaults and are overwritten from BullyConfig by reload().
 * register() runs reload and then logs, and TYPE is registered with its save and network codecs
 * when the class initializes. onHit, run per attack, applies each coated effect to the target,
 * then counts hits down and strips the component once the last hit is used.
 */
package net.solnevo.bully.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.solnevo.bully.Bully;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.mixin.EntityAccessor;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

public record SwordCoating(PotionContents contents, int hits) {

    public static final TagKey<Item> COATING_POTIONS = TagKey.create(BuiltInRegistries.ITEM.key(),
            Identifier.fromNamespaceAndPath("bully", "coating_potions"));

    /**
     * Mutable and shared by all coatings. These values hold only until reload() copies the config
     * in, and calling reload again replaces them at runtime.
     */
    public static int HITS_PER_POTION = 10;
    public static float DURATION_SCALE = 0.25f;
    public static int ANVIL_COST = 0;
    public static int INSTANT_HITS_PER_POTION = 3;
    public static double INSTANT_EFFECT_SCALE = 0.5;

    /**
     * One instantaneous effect anywhere in the potion switches the whole potion to the instant
     * count. With the defaults, a potion holding both instant health and regeneration lasts 3
     * hits, not 10.
     */
    public static int hitsFor(PotionContents contents) {
        for (MobEffectInstance effectInstance : contents.getAllEffects()) {
            if (effectInstance.getEffect().value().isInstantaneous()) {
                return INSTANT_HITS_PER_POTION;
            }
        }
        return HITS_PER_POTION;
    }

    /**
     * The saved form requires hits of at least 1, so a stored coating with zero or negative hits
     * fails to decode.
     */
    public static final Codec<SwordCoating> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            PotionContents.CODEC.fieldOf("contents").forGetter(SwordCoating::contents),
            ExtraCodecs.POSITIVE_INT.fieldOf("hits").forGetter(SwordCoating::hits)
    ).apply(instance, SwordCoating::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, SwordCoating> STREAM_CODEC = StreamCodec.composite(
            PotionContents.STREAM_CODEC, SwordCoating::contents,
            ByteBufCodecs.VAR_INT, SwordCoating::hits,
            SwordCoating::new
    );

    public static final DataComponentType<SwordCoating> TYPE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("bully", "sword_coating"),
            DataComponentType.<SwordCoating>builder()
                    .persistent(CODEC)
                    .networkSynchronized(STREAM_CODEC)
                    .build()
    );

    public static void register() {
        reload();
        Bully.LOGGER.info("Registering sword coating component for {}", Bully.MOD_ID);
    }

    public static void reload() {
        BullyConfig.SwordCoating config = BullyConfig.get().swordCoating;
        HITS_PER_POTION = config.hitsPerPotion;
        DURATION_SCALE = config.durationScale;
        ANVIL_COST = config.anvilCost;
        INSTANT_HITS_PER_POTION = config.instantHitsPerPotion;
        INSTANT_EFFECT_SCALE = config.instantEffectScale;
    }

    public static void onHit(ServerLevel level, ItemStack weapon, LivingEntity target, LivingEntity attacker) {
        // Guards attacks that have no weapon stack. A stack without the component also returns
        // below, so uncoated weapons are left untouched.
        if (weapon == null) {
            return;
        }
        SwordCoating coating = weapon.get(TYPE);
        if (coating == null) {
            return;
        }
        // DURATION_SCALE shortens lasting effects. With the default 0.25, a 3600-tick effect is
        // applied for 900 ticks per hit.
        coating.contents.forEachEffect(effectInstance -> {
            MobEffect effect = effectInstance.getEffect().value();
            if (effect.isInstantaneous()) {
                // Clear hit cooldown so the instant effect lands on the same tick as the attack
                ((EntityAccessor) target).bully$setInvulnerableTime(0);
                // The attacker is passed as both the source and the indirect source. With the
                // default scale of 0.5, an instant effect is applied at half its normal strength.
                effect.applyInstantaneousEffect(level, attacker, attacker, target, effectInstance.getAmplifier(),
                        INSTANT_EFFECT_SCALE);
            } else {
                target.addEffect(effectInstance, attacker);
            }
        }, DURATION_SCALE);
        // A coating with hits 1 is on its last use, so it is removed. Starting from 3, the count
        // goes 3 to 2 to 1, and the component is gone after the third hit. The record is
        // immutable, so the count can only drop by setting a new instance.
        if (coating.hits <= 1) {
            weapon.remove(TYPE);
        } else {
            weapon.set(TYPE, new SwordCoating(coating.contents, coating.hits - 1));
        }
    }

}
