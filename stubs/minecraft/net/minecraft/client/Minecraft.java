// Stand-in for Minecraft's game client: joined to a server player in the same JVM, with its screen, ticks and frames.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.server.level.ClientLink;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Minecraft implements ClientLink {
    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public ClientLevel level;
    public LocalPlayer player;
    private ServerPlayer connectedPlayer;
    private boolean shiftDown;

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    /** The player holds or lets go of Shift. */
    public void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** Opens a screen, sized for a 427 by 240 gui; null closes the current one. */
    public void setScreen(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            // Minecraft sizes a screen from the window's gui-scaled size rather than a fixed one,
            // and tells the old screen it was removed.
            screen.init(this, 427, 240);
        }
    }

    /** Joins the world as the given server player. */
    public void joinWorld(ServerPlayer serverPlayer) {
        connectedPlayer = serverPlayer;
        serverPlayer.connection = this;
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level);
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        level.addPlayer(player);
    }

    public void disconnect() {
        if (connectedPlayer != null) {
            connectedPlayer.connection = null;
        }
        connectedPlayer = null;
        level = null;
        player = null;
        gui.setScreen(null);
    }

    public ServerPlayer getConnectedPlayer() {
        return connectedPlayer;
    }

    public void tick() {
        // Only the end-of-tick event fires here and only particles advance; Fabric also fires the
        // start-of-tick event, and Minecraft's tick advances the level, player and screen as well.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        particleEngine.tick();
    }

    /** Draws a frame of the joined level, seen from the player's eyes; returns what the frame drew. */
    public SubmitNodeStorage renderFrame() {
        gameRenderer.mainCamera().setup(player);
        return levelRenderer.renderLevel(level);
    }

    @Override
    public void openMenu(ServerPlayer serverPlayer, AbstractContainerMenu menu, MenuProvider provider) {
        // The client menu is built straight from the server's menu in the same JVM here, not from
        // an open-screen packet as in Minecraft.
        AbstractContainerMenu copy = menu.getType().createForClient(menu.containerId, player.getInventory(), serverPlayer, provider);
        player.containerMenu = copy;
        setScreen(MenuScreens.create(menu.getType(), copy, player.getInventory(), provider.getDisplayName()));
    }

    @Override
    public void closeMenu() {
        player.containerMenu = player.inventoryMenu;
        gui.setScreen(null);
    }
}
