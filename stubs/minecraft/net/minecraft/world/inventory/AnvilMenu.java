// Stand-in for Minecraft's AnvilMenu: puts the second item's enchantments onto the first, for a level cost.
package net.minecraft.world.inventory;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, 2, Blocks.ANVIL);
    }

    public int getCost() {
        return cost.get();
    }

    /**
     * The second item (the same kind, or a book) gives its enchantments to a copy of the first. One that can't
     * share the item with an enchantment already there is left out; equal levels go one up, to the maximum.
     * Each level given costs one, each left out one more. Nothing given, no result.
     */
    @Override
    public void createResult() {
        ItemStack base = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        cost.set(0);
        repairItemCountCost = 0;
        if (base.isEmpty() || addition.isEmpty()) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(base));
        ItemEnchantments adding = EnchantmentHelper.getEnchantmentsForCrafting(addition);
        int levels = 0;
        boolean given = false;
        for (Holder<Enchantment> enchantment : adding.keySet()) {
            boolean fits = enchantments.keySet().stream().allMatch(other -> other.equals(enchantment) || Enchantment.areCompatible(enchantment, other));
            if (!fits) {
                levels++;
                continue;
            }
            int current = EnchantmentHelper.getItemEnchantmentLevel(enchantment, base);
            int level = adding.getLevel(enchantment);
            int result = current == level ? Math.min(level + 1, enchantment.value().getMaxLevel()) : Math.max(current, level);
            enchantments.set(enchantment, result);
            levels += result;
            given = true;
        }
        if (!given) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        ItemStack result = base.copy();
        result.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        resultSlots.setItem(0, result);
        cost.set(levels);
    }

    /** The cost must be above 0 and paid in levels, unless the player has infinite materials. */
    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    /** Pays the levels, empties the first input and uses up the second: all of it, or repairItemCountCost of it. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) {
            player.experienceLevel -= cost.get();
        }
        // Read first: emptying the first input works the result out again, which resets it.
        int used = repairItemCountCost;
        inputSlots.setItem(0, ItemStack.EMPTY);
        if (used > 0) {
            inputSlots.removeItem(1, used);
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        cost.set(0);
    }
}
