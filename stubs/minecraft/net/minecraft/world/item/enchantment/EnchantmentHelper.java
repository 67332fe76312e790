// Stand-in for Minecraft's EnchantmentHelper: reads an item's enchantments and picks what a table offers.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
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
     * What the table puts on an enchantable item (none on one that isn't). Every possible enchantment is available,
     * compatible or not, at the highest level the power reaches, one level per 10 power, at least 1; the table picks at
     * random, drops what is incompatible with the pick, and picks again while any remain.
     */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int level, Stream<Holder<Enchantment>> possibleEnchantments) {
        List<EnchantmentInstance> picked = new ArrayList<>();
        if (stack.getOrDefault(DataComponents.ENCHANTABLE, 0) <= 0) {
            return picked;
        }
        List<EnchantmentInstance> available = new ArrayList<>(possibleEnchantments
                .map(e -> new EnchantmentInstance(e, Math.max(1, Math.min(e.value().getMaxLevel(), level / 10)))).toList());
        while (!available.isEmpty()) {
            EnchantmentInstance pick = available.remove(random.nextInt(available.size()));
            picked.add(pick);
            available.removeIf(other -> !Enchantment.areCompatible(pick.enchantment(), other.enchantment()));
        }
        return picked;
    }
}
