// Stand-in for the server's connection to a player's game client, which lives in the same JVM here.
package net.minecraft.server.level;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface ClientLink {
    /** The server opened a menu for the player; the client builds its copy and shows its screen. */
    void openMenu(ServerPlayer player, AbstractContainerMenu menu, MenuProvider provider);

    /** The server closed the player's menu; the client closes its screen. */
    void closeMenu();
}
