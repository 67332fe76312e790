/*
 * Client side of the portable container: an unbound key asks the server to open it, and the id of
 * the next container that arrives is recorded so callers can recognize it. The pending flag is set
 * just before an open or cycle request is sent and is consumed by resolve. Slot indices pushed by
 * the server are cached, and -1 means nothing is known yet.
 */
package net.solnevo.bully.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.solnevo.bully.portable.CyclePortablePayload;
import net.solnevo.bully.portable.OpenPortablePayload;
import net.solnevo.bully.portable.PortableInfoPayload;
import net.minecraft.client.KeyMapping;

public final class PortableClient {

    /**
     * Stays set until resolve is next called, whatever container that call is for.
     */
    private static boolean pending = false;
    private static int portableContainerId = -1;

    private static int currentSlot = -1;
    private static int prevSlot    = -1;
    private static int nextSlot    = -1;

    private PortableClient() {
    }

    public static void register() {
        KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.utilitymenu.utility_menu",
            InputConstants.UNKNOWN.getValue(),
            UtilityMenuClient.BULLY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every click queued since the last tick. Each guard drops its click, so
            // presses made while a screen is open are discarded rather than delayed.
            while (key.consumeClick()) {
                if (client.player == null) {
                    continue;
                }
                if (client.gui.screen() != null) {
                    continue;
                }
                if (!ClientPlayNetworking.canSend(OpenPortablePayload.TYPE)) {
                    continue;
                }
                // Set before sending, so that resolve claims the container that arrives next.
                pending = true;
                ClientPlayNetworking.send(new OpenPortablePayload());
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(PortableInfoPayload.TYPE, (payload, context) -> {
            currentSlot = payload.currentSlot();
            prevSlot    = payload.prevSlot();
            nextSlot    = payload.nextSlot();
        });
    }

    /**
     * The first container after a request claims the portable id and clears pending. Later calls
     * only compare against it, and one for another container drops the claim, so a later menu
     * given the same id once ids wrap is not taken for the portable one.
     */
    public static boolean resolve(int containerId) {
        if (pending) {
            portableContainerId = containerId;
            pending = false;
        } else if (containerId != portableContainerId) {
            portableContainerId = -1;
        }
        return containerId == portableContainerId;
    }

    /**
     * Unlike resolve, this only compares and never changes the claim.
     */
    public static boolean isPortable(int containerId) {
        return containerId == portableContainerId;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void sendCycle(int direction) {
        if (!ClientPlayNetworking.canSend(CyclePortablePayload.TYPE)) {
            return;
        }
        // Like an open request, marks the next resolved container as the portable one.
        pending = true;
        ClientPlayNetworking.send(new CyclePortablePayload(direction));
    }

    public static int currentSlot() {
        return currentSlot;
    }

    public static int prevSlot() {
        return prevSlot;
    }

    public static int nextSlot() {
        return nextSlot;
    }
}
