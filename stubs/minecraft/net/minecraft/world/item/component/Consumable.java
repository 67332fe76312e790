// Stand-in for Minecraft's Consumable: an item that is eaten or drunk, and what that does.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, SoundEvent sound, boolean hasConsumeParticles,
        List<ConsumeEffect> onConsumeEffects) {
    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }

    /** Runs the effects and uses up one of the stack. */
    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        if (!level.isClientSide()) {
            onConsumeEffects.forEach(effect -> effect.apply(level, stack, entity));
        }
        stack.shrink(1);
        return stack;
    }
}
