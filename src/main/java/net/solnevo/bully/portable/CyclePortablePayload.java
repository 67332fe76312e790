/*
 * Custom payload carrying one integer direction under the bully:portable_cycle id.
 */
package net.solnevo.bully.portable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CyclePortablePayload(int direction) implements CustomPacketPayload {
    public static final Type<CyclePortablePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("bully", "portable_cycle"));
    /**
     * The codec writes and reads exactly one VarInt, so any int, negative or positive, round-trips
     * unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CyclePortablePayload> CODEC = CustomPacketPayload.codec(
            (payload, buf) -> buf.writeVarInt(payload.direction),
            buf -> new CyclePortablePayload(buf.readVarInt()));

    @Override
    public Type<CyclePortablePayload> type() {
        return TYPE;
    }
}
