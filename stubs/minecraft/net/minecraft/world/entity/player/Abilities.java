// Stand-in for Minecraft's Abilities: creative-mode powers of a player.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up or worn. */
    public boolean instabuild;
}
