// Stand-in for Minecraft's Zombie: a plain hostile mob and its melee hit.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F);
    }

    /** A melee hit for 3 damage, as a mob attack, so the weapon it holds is the hit's weapon. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurtServer(level, damageSources().mobAttack(this), 3.0F);
    }
}
