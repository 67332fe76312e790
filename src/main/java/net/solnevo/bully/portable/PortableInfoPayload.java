/*
 * Custom payload holding three slot numbers: the current portable station slot and its previous
 * and next neighbours.
 */
package net.solnevo.bully.portable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Carries the current, previous and next portable station slots.
 */
public record PortableInfoPayload(int currentSlot, int prevSlot, int nextSlot) implements CustomPacketPayload {
    public static final Type<PortableInfoPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("bully", "portable_info"));
    /**
     * Writes three VarInts in the order current, previous, next; the decoder reads them back in
     * that order, which must match the constructor's parameter order or the slots get swapped.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PortableInfoPayload> CODEC = CustomPacketPayload.codec(
            (payload, buf) -> {
                buf.writeVarInt(payload.currentSlot);
                buf.writeVarInt(payload.prevSlot);
                buf.writeVarInt(payload.nextSlot);
            },
            buf -> new PortableInfoPayload(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()));

    @Override
    public Type<PortableInfoPayload> type() {
        return TYPE;
    }
}
