// Stand-in for Minecraft's EnchantmentHelper: reads an item's enchantments and lists what a table may offer.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /**
     * Each enchantment that can share the item with those listed before it, at the highest level the table's power
     * reaches, one level per 10 power, at least 1.
     */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack, Stream<Holder<Enchantment>> possibleEnchantments) {
        List<EnchantmentInstance> results = new ArrayList<>();
        possibleEnchantments.forEach(e -> {
            if (results.stream().allMatch(r -> Enchantment.areCompatible(r.enchantment(), e))) {
                results.add(new EnchantmentInstance(e, Math.max(1, Math.min(e.value().getMaxLevel(), level / 10))));
            }
        });
        return results;
    }
}
