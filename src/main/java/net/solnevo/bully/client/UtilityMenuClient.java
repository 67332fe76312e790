/*
 * Binds the three utility menu types to one screen class and turns presses of the debugger key
 * into an empty open payload sent to the server.
 */
package net.solnevo.bully.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.solnevo.bully.utilitymenu.UtilityMenuOpenPayload;
import net.solnevo.bully.utilitymenu.UtilityMenus;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.Identifier;

/**
 * Client registrations for the utility menus: the container screens and the
 * unbound keybind that opens the debugger menu.
 */
public final class UtilityMenuClient {
    /** Key mapping category shared by the mod's keybinds. */
    public static final KeyMapping.Category BULLY_CATEGORY = KeyMapping.Category.register(
        Identifier.fromNamespaceAndPath("bully", "bully"));

    private UtilityMenuClient() {
    }

    public static void register() {
        // All three menu types are built by the same UtilityMenuScreen constructor.
        MenuScreens.register(UtilityMenus.MAIN, UtilityMenuScreen::new);
        MenuScreens.register(UtilityMenus.COMMAND, UtilityMenuScreen::new);
        MenuScreens.register(UtilityMenus.POTION, UtilityMenuScreen::new);

        // Unbound by default.
        KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.utilitymenu.debugger",
            InputConstants.UNKNOWN.getValue(),
            BULLY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each queued click is checked on its own. Clicks with no player, with a screen
            // already open, or when the server cannot receive the payload are dropped, not
            // retried.
            while (key.consumeClick()) {
                if (client.player == null) {
                    continue;
                }
                if (client.gui.screen() != null) {
                    continue;
                }
                if (!ClientPlayNetworking.canSend(UtilityMenuOpenPayload.TYPE)) {
                    continue;
                }
                ClientPlayNetworking.send(new UtilityMenuOpenPayload());
            }
        });
    }
}
