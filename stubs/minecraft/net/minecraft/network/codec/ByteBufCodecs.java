// Stand-in for Minecraft's ByteBufCodecs: the VarInt codec the mod uses.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of((value, buffer) -> buffer.writeVarInt(value), FriendlyByteBuf::readVarInt);

    private ByteBufCodecs() {
    }
}
