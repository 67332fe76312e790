/*
 * Checks the Grievous Wounds effect on a server-side test player. It lowers or blocks healing,
 * removes Regeneration and keeps it off, and honey cures it along with Poison. Drinking goes
 * through real item use: the stack is put in the main hand, used, and the level is ticked until
 * the player stops using it, so effects apply as they do in play.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.solnevo.bully.effect.ModEffects;

class GrievousWoundsTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer player = world.player(0, 0, 0);

    private void drink(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItem(InteractionHand.MAIN_HAND);
        // The drink completes only after the level has ticked through the item's use time, and the
        // loop ends as soon as use stops.
        while (player.isUsingItem()) {
            world.level.tick();
        }
    }

    private void drink(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        drink(stack);
    }

    /** Health after drinking Instant Health at 10. */
    private float healedFromTen() {
        player.setHealth(10.0F);
        drink(CombatTest.potion(Items.POTION, new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 0)));
        return player.getHealth();
    }

    @Test
    void grievousWoundsHalvesHealingAndKeepsRegenerationAway() {
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0));
        drink(ModEffects.GRIEVOUS_WOUNDS_POTION);
        // The normal potion gives amplifier 0 and the strong one amplifier 1. At amplifier 1,
        // healedFromTen stays at 10, so no healing gets through.
        assertEquals(0, player.getEffect(ModEffects.GRIEVOUS_WOUNDS).getAmplifier());
        assertFalse(player.hasEffect(MobEffects.REGENERATION), "removed when the wounds start");
        drink(CombatTest.potion(Items.POTION, new MobEffectInstance(MobEffects.REGENERATION, 600, 0)));
        assertFalse(player.hasEffect(MobEffects.REGENERATION), "can't be applied");
        assertEquals(12.0F, healedFromTen(), "4 halved");
    }

    @Test
    void strongGrievousWoundsStopsHealing() {
        drink(ModEffects.STRONG_GRIEVOUS_WOUNDS_POTION);
        assertEquals(1, player.getEffect(ModEffects.GRIEVOUS_WOUNDS).getAmplifier());
        assertEquals(10.0F, healedFromTen());
    }

    @Test
    void drinkingHoneyCuresGrievousWoundsAndPoison() {
        drink(ModEffects.LONG_GRIEVOUS_WOUNDS_POTION);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 600, 0));
        ItemStack honey = new ItemStack(Items.HONEY_BOTTLE, 2);
        drink(honey);
        // Only one of the two bottles is used, so this single drink removed both effects.
        assertEquals(1, honey.getCount());
        assertFalse(player.hasEffect(ModEffects.GRIEVOUS_WOUNDS));
        assertFalse(player.hasEffect(MobEffects.POISON));
    }
}
