// Stand-in for Minecraft's StonecutterMenu: One input; no stonecutting recipes are known here, so it gives no result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class StonecutterMenu extends ItemCombinerMenu {
    public StonecutterMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.STONECUTTER, containerId, inventory, access, 1, Blocks.STONECUTTER);
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
