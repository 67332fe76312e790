/*
 * Client-to-server packet carrying a menu container id, a button index and a command string,
 * encoded in that field order by a paired writer and reader.
 */
package net.solnevo.bully.utilitymenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: a button action, with a command, against an open utility menu. */
public record UtilityMenuPayload(int containerId, int button, String command)
    implements CustomPacketPayload {

    public static final Type<UtilityMenuPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("bully", "utility_menu_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, UtilityMenuPayload> CODEC =
        CustomPacketPayload.codec(
            (payload, buf) -> {
                buf.writeVarInt(payload.containerId);
                buf.writeVarInt(payload.button);
                // Writer and reader must keep the same field order and the same 32767-character
                // cap, or decoding misreads the fields; a longer command fails to encode.
                buf.writeUtf(payload.command, 32767);
            },
            buf -> new UtilityMenuPayload(buf.readVarInt(), buf.readVarInt(), buf.readUtf(32767)));

    @Override
    public Type<UtilityMenuPayload> type() {
        return TYPE;
    }
}
