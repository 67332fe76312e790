/*
 * Vanilla stonecutter menu opened from a carried item, which remembers its place in the station
 * scan so cycling resumes from the same position.
 */
package net.solnevo.bully.portable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.StonecutterMenu;

/** A stonecutter that works wherever the player is, from a carried stonecutter item. */
public final class PortableStonecutterMenu extends StonecutterMenu implements PortableStation {
    private final int listPos;

    public PortableStonecutterMenu(int id, Inventory inventory, int listPos, int slot) {
        super(id, inventory, PortableStations.access(inventory));
        this.listPos = listPos;
    }

    @Override
    public int bully$index() {
        return listPos;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true, so moving away from where the menu opened never closes it.
        return true;
    }
}
