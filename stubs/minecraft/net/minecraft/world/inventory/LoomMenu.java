// Stand-in for Minecraft's LoomMenu: Banner, dye and pattern; no patterns are known here, so it gives no result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class LoomMenu extends ItemCombinerMenu {
    public LoomMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public LoomMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.LOOM, containerId, inventory, access, 3, Blocks.LOOM);
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
