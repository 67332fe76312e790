// Stand-in for Minecraft's TradeSet: a named set of villager trades; the mod only names them by key.
package net.minecraft.world.item.trading;

public final class TradeSet {
    private TradeSet() {
    }
}
