package net.solnevo.bully.portable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Anvil menu opened from a carried portable. It never runs out of range, and taking a result
 * degrades the carried anvil.
 */
public final class PortableAnvilMenu extends AnvilMenu implements PortableStation {
    /**
     * listPos is the position in the station list, and slot is the inventory slot holding the
     * anvil that wears down.
     */
    private final int listPos;
    private final int slot;

    public PortableAnvilMenu(int containerId, Inventory playerInventory, int listPos, int slot) {
        // The access is built from the player's inventory, not from a placed block.
        super(containerId, playerInventory, PortableStations.access(playerInventory));
        this.listPos = listPos;
        this.slot = slot;
    }

    @Override
    public int bully$index() {
        return listPos;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    protected void onTake(Player player, ItemStack carried) {
        // The result is handed over first, then the carried anvil is degraded.
        super.onTake(player, carried);
        // Each use wears down the carried anvil in the given slot.
        PortableStations.degradeCarriedAnvil(player, slot);
    }
}
