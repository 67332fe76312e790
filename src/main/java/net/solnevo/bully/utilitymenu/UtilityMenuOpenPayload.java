/*
 * Empty client-to-server request to open the utility menu; it has no fields, so it puts nothing on
 * the wire.
 */
package net.solnevo.bully.utilitymenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server request to open the utility menu. */
public record UtilityMenuOpenPayload() implements CustomPacketPayload {
    public static final Type<UtilityMenuOpenPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("bully", "utility_menu_open"));

    /**
     * A unit codec writes no bytes and decodes every packet to this same instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UtilityMenuOpenPayload> CODEC =
        StreamCodec.unit(new UtilityMenuOpenPayload());

    @Override
    public Type<UtilityMenuOpenPayload> type() {
        return TYPE;
    }
}
