/*
 * Lets a main-hand enchantment move food and saturation from a struck player to the attacker. The
 * attack callback acts only on the server, only against player targets, and only when the swing is
 * at least 90% charged. It then reads the enchantment level from the attacker's main-hand stack
 * and passes any positive level to leechHunger. The callback returns PASS in every case, so the
 * hit itself goes ahead unchanged.
 */
package net.solnevo.bully.event;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.solnevo.bully.enchantment.ModEnchantments;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class AttackEvents {
    /**
     * Registers player attack callbacks.
     */
    public static void register() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof LivingEntity target) {
                ItemStack    stack         = player.getMainHandItem();

                // Skipping the client side means hunger changes only once, on the server. The 0.9
                // strength threshold ignores quick, uncharged clicks.
                if (!world.isClientSide() && target instanceof Player victim && player.getAttackStrengthScale(0.5f) >= 0.9f) {
                    // Hunger Leech: steal food/saturation from players you melee hit

                    int leechLevel = EnchantmentHelper.getItemEnchantmentLevel(
                            world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                    .getOrThrow(ModEnchantments.HUNGER_LEECH_KEY),
                            stack);
                    if (leechLevel > 0) leechHunger(player, victim, leechLevel);
                }
            }
            // PASS lets later callbacks and the normal attack logic run; any other result would
            // stop or replace the hit.
            return InteractionResult.PASS;
        });
    }

    // Steal hunger FROM the victim INTO the attacker.
    // Level 1 = 50% … level 3 = 100% of the base transfer (up to 2 food /
    // 2.0 saturation per hit).
    static void leechHunger(Player attacker, Player victim, int level) {
        FoodData from = victim.getFoodData();
        FoodData to   = attacker.getFoodData();

        float share      = Math.min(1.0F, 0.25F + 0.25F * level);
        // The victim always loses the full amount taken, even though the attacker gets only a
        // share. A victim with 1 food and 0.5 saturation loses exactly 1 and 0.5, so neither value
        // can go negative.
        int   food       = Math.min(2, from.getFoodLevel());
        float saturation = Math.min(2.0F, from.getSaturationLevel());

        from.setFoodLevel(from.getFoodLevel() - food);
        from.setSaturation(from.getSaturationLevel() - saturation);

        // The whole part of the share is deterministic; the fraction rounds stochastically.
        float gained   = food * share;
        int   wholeFood = (int) gained;
        // Example: at level 2 with 2 food taken, share is 0.75 and gained is 1.5. wholeFood is 1,
        // and there is a 50% chance it becomes 2.
        if (attacker.getRandom().nextFloat() < gained - wholeFood) wholeFood++;

        int newFood = Math.min(20, to.getFoodLevel() + wholeFood);
        to.setFoodLevel(newFood);
        // Saturation is capped at the new food level. With newFood 10, saturation 9 and 2.0
        // saturation taken at share 1.0, the result is 10, not 11.
        to.setSaturation(Math.min(newFood, to.getSaturationLevel() + saturation * share));
    }
}
