// Stand-in for Minecraft's MaceItem: a weapon that hits harder the further its wielder fell.
package net.minecraft.world.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.Tool;

public class MaceItem extends Item {
    public MaceItem(Item.Properties properties) {
        super(properties);
    }

    public static Tool createToolProperties() {
        return new Tool(1.0F, 2);
    }

    /** After a fall of more than 1.5 blocks, 4 more damage per block fallen. */
    @Override
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        if (source.getDirectEntity() instanceof LivingEntity attacker && attacker.fallDistance > 1.5D) {
            return (float) (4.0D * attacker.fallDistance);
        }
        return 0.0F;
    }
}
