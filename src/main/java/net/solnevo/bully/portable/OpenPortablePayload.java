/*
 * Opening a portable station needs no data, so this payload is only its type id.
 */
package net.solnevo.bully.portable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payload without data that requests opening a portable station menu.
 */
public record OpenPortablePayload() implements CustomPacketPayload {
    public static final Type<OpenPortablePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("bully", "portable_open"));
    /**
     * The unit codec writes no bytes and decodes to this single shared instance; because the
     * record has no fields, every instance equals it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenPortablePayload> CODEC = StreamCodec.unit(new OpenPortablePayload());

    @Override
    public Type<OpenPortablePayload> type() {
        return TYPE;
    }
}
