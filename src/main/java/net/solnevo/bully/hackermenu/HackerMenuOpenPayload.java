/*
 * Declares the empty open-request packet: its identifier links the client's send to the server's
 * receiver, and the unit codec writes no bytes, so every decode yields the same shared instance.
 */
package net.solnevo.bully.hackermenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Empty client-to-server request to open the hacker menu. */
public record HackerMenuOpenPayload() implements CustomPacketPayload {
	public static final Type<HackerMenuOpenPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bully", "hacker_menu_open"));
	public static final StreamCodec<RegistryFriendlyByteBuf, HackerMenuOpenPayload> CODEC = StreamCodec.unit(new HackerMenuOpenPayload());

	@Override
	public Type<HackerMenuOpenPayload> type() {
		return TYPE;
	}
}
