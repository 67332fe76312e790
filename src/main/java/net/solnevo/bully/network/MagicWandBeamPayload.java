/*
 * Packs a beam's start, end and mode id into a custom payload and sends it from the server to
 * nearby clients. sendToTracking builds the payload and sends it to each player in the level who
 * is within 96 blocks of the beam's midpoint and whose client accepts this payload type. The codec
 * writes six doubles and then the mode string, and read must consume them in that same order.
 */
package net.solnevo.bully.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Carries a magic wand beam's endpoints and mode from server to client.
 *
 * <p>Sent only to players whose own position is within the tracking distance of the beam midpoint.</p>
 */
public record MagicWandBeamPayload(
        double startX,
        double startY,
        double startZ,
        double endX,
        double endY,
        double endZ,
        String modeId
) implements CustomPacketPayload {
    /**
     * This id must match the type registered in ModNetworking.register, or sends are refused.
     */
    public static final Type<MagicWandBeamPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("bully", "magic_wand_beam"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MagicWandBeamPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> payload.write(buffer),
            MagicWandBeamPayload::read);

    /**
     * Used squared, as 9216, to avoid a square root per player.
     */
    private static final double TRACKING_RANGE = 96.0;

    @Override
    public Type<MagicWandBeamPayload> type() {
        return TYPE;
    }

    public Vec3 start() {
        return new Vec3(startX, startY, startZ);
    }

    public Vec3 end() {
        return new Vec3(endX, endY, endZ);
    }

    /** Sends the beam to all players within tracking range of its midpoint. */
    public static void sendToTracking(ServerLevel level, Vec3 start, Vec3 end, String modeId) {
        MagicWandBeamPayload payload = new MagicWandBeamPayload(
                start.x, start.y, start.z, end.x, end.y, end.z, modeId);
        Vec3 midpoint = start.add(end).scale(0.5);
        double trackingSqr = TRACKING_RANGE * TRACKING_RANGE;
        for (ServerPlayer player : level.players()) {
            // The negated comparison admits players at exactly 96 blocks, and canSend skips
            // clients without this channel.
            if (!(player.distanceToSqr(midpoint) > trackingSqr) && ServerPlayNetworking.canSend(player, TYPE)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    /**
     * Reads in write's order: start x, y, z, end x, y, z, then the mode id.
     */
    private static MagicWandBeamPayload read(RegistryFriendlyByteBuf buffer) {
        return new MagicWandBeamPayload(
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readUtf(16));
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeDouble(startX);
        buffer.writeDouble(startY);
        buffer.writeDouble(startZ);
        buffer.writeDouble(endX);
        buffer.writeDouble(endY);
        buffer.writeDouble(endZ);
        // Both sides cap the mode id at 16 characters, so a longer id cannot be sent.
        buffer.writeUtf(modeId, 16);
    }
}
