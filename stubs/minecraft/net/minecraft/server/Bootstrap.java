// Stand-in for Minecraft's Bootstrap: loads the game's own registry entries before anything reads them.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Only reads one field of each class so that its static registrations run. Minecraft's
        // bootstrap also freezes the registries.
        for (Object entries : new Object[] {Blocks.AIR, Items.AIR, MobEffects.SPEED, SoundEvents.ANVIL_USE,
                ParticleTypes.FLAME, Attributes.ATTACK_DAMAGE, MenuType.ANVIL}) {
            if (entries == null) {
                throw new IllegalStateException("Bootstrap ran inside a registry's own initialization");
            }
        }
    }
}
