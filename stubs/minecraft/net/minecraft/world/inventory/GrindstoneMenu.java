// Stand-in for Minecraft's GrindstoneMenu: grinds the enchantments off an item.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class GrindstoneMenu extends ItemCombinerMenu {
    public GrindstoneMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, containerId, inventory, access, 2, Blocks.GRINDSTONE);
    }

    /** One item in the first slot gives a copy of it without enchantments. */
    @Override
    public void createResult() {
        ItemStack input = inputSlots.getItem(0);
        ItemStack result = ItemStack.EMPTY;
        if (!input.isEmpty() && inputSlots.getItem(1).isEmpty()) {
            result = input.copyWithCount(1);
            result.remove(DataComponents.ENCHANTMENTS);
        }
        resultSlots.setItem(0, result);
    }
}
