/*
 * Registers the beam payload's type and codec for server-to-client play traffic, before any beam
 * is sent.
 */
package net.solnevo.bully.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Registers the clientbound payload types.
 */
public final class ModNetworking {
    private ModNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(MagicWandBeamPayload.TYPE, MagicWandBeamPayload.CODEC);
    }
}
