/*
 * Carries one menu action from client to server: a container id, a button number and a command
 * string. They are encoded as two var-ints and a length-capped UTF string, and decoded in that
 * same order.
 */
package net.solnevo.bully.hackermenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Button or command entry for an open menu. */
public record HackerMenuPayload(int containerId, int button, String command) implements CustomPacketPayload {
	public static final Type<HackerMenuPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bully", "hacker_menu_action"));
	public static final StreamCodec<RegistryFriendlyByteBuf, HackerMenuPayload> CODEC = CustomPacketPayload.codec(
			(value, buffer) -> {
				buffer.writeVarInt(value.containerId);
				buffer.writeVarInt(value.button);
				// The 32767 limit must match the read below, since the string is written with a
				// length prefix and the read rejects anything longer than its own cap.
				buffer.writeUtf(value.command, 32767);
			},
			buffer -> new HackerMenuPayload(buffer.readVarInt(), buffer.readVarInt(), buffer.readUtf(32767)));

	@Override
	public Type<HackerMenuPayload> type() {
		return TYPE;
	}
}
