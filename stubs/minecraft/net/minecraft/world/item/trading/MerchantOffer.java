// Stand-in for Minecraft's MerchantOffer: a villager's trade.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/**
 * Uses, a second cost and demand are not tracked, unlike the game's offer.
 */
public record MerchantOffer(ItemCost itemCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    public ItemCost getItemCostA() {
        return itemCostA;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getXp() {
        return xp;
    }
}
