// Stand-in for Minecraft's PotionItem: drinking it applies its potion contents; instant effects act once.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents != null && level instanceof ServerLevel server) {
            contents.forEachEffect(effect -> {
                if (effect.getEffect().value().isInstantaneous()) {
                    effect.getEffect().value().applyInstantaneousEffect(server, entity, entity, entity, effect.getAmplifier(), 1.0D);
                } else {
                    entity.addEffect(effect);
                }
            }, 1.0F);
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
