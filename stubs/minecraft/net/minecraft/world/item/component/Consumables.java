// Stand-in for Minecraft's Consumables: the honey bottle's consumable, which cures poison.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.RemoveStatusEffectsConsumeEffect;

/**
 * The honey bottle is drunk over two seconds without particles, and drinking it removes poison.
 */
public final class Consumables {
    public static final Consumable HONEY_BOTTLE = new Consumable(2.0F, ItemUseAnimation.DRINK, SoundEvents.HONEY_DRINK, false,
            List.of(new RemoveStatusEffectsConsumeEffect(MobEffects.POISON)));

    private Consumables() {
    }
}
