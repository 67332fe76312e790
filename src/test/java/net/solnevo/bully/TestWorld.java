package net.solnevo.bully;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A new server and its overworld, for a test to put players and entities in. */
public final class TestWorld {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();

    public <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public ServerPlayer player(double x, double y, double z) {
        return add(new ServerPlayer(server, level), x, y, z);
    }

    /** A player the game client has joined as; any earlier client session ends first. */
    public ServerPlayer joinedPlayer(double x, double y, double z) {
        ServerPlayer player = player(x, y, z);
        Minecraft.getInstance().disconnect();
        Minecraft.getInstance().joinWorld(player);
        return player;
    }
}
