// Stand-in for Minecraft's SmithingMenu: Template, base and addition; no smithing recipes are known here, so it gives no result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId, inventory, access, 3, Blocks.SMITHING_TABLE);
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
