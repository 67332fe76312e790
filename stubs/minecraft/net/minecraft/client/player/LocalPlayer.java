// Stand-in for Minecraft's LocalPlayer: the client's own player; closing a menu closes it on the server too.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        ServerPlayer server = Minecraft.getInstance().getConnectedPlayer();
        if (server != null) {
            server.closeContainer();
        }
    }
}
