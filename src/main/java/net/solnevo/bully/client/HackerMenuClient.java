/*
 * Binds the three menu types to one screen class and adds a rebindable key, M by default. At the
 * end of each client tick, queued presses of that key are drained, and an empty open request goes
 * to the server only while a player exists, no screen is open, and the server accepts that payload
 * type.
 */
package net.solnevo.bully.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.solnevo.bully.hackermenu.HackerMenuOpenPayload;
import net.solnevo.bully.hackermenu.HackerMenus;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;

/** Registers client menu rendering and the local debugger keybind. */
public final class HackerMenuClient {
	private HackerMenuClient() {
	}

	public static void register() {
		MenuScreens.register(HackerMenus.MAIN, HackerMenuScreen::new);
		MenuScreens.register(HackerMenus.COMMAND, HackerMenuScreen::new);
		MenuScreens.register(HackerMenus.POTION, HackerMenuScreen::new);
		KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.hackermenu.debugger", InputConstants.KEY_M, KeyMapping.Category.MISC));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop consumes every press queued since the last tick, so presses made while a
			// screen is open are dropped rather than replayed later.
			while (key.consumeClick()) {
				if (client.player != null && client.gui.screen() == null && ClientPlayNetworking.canSend(HackerMenuOpenPayload.TYPE)) {
					ClientPlayNetworking.send(new HackerMenuOpenPayload());
				}
			}
		});
	}
}
