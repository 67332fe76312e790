package net.solnevo.bully.portable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;

/** Grindstone menu identical in behaviour to the vanilla one, except it is openable from a
 *  carried portable and never runs out of range. */
public final class PortableGrindstoneMenu extends GrindstoneMenu implements PortableStation {
    private final int listPos;

    /**
     * slot is unused here. It is kept so that all station menus share one constructor shape.
     */
    public PortableGrindstoneMenu(int containerId, Inventory playerInventory, int listPos, int slot) {
        super(containerId, playerInventory, PortableStations.access(playerInventory));
        this.listPos = listPos;
    }

    @Override
    public int bully$index() {
        return listPos;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
