// Stand-in for Minecraft's ClientLevel: the client's view of the server level it joined, with client-side players.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    /** Sees the server level's blocks and entities; players are seen as client players. */
    public ClientLevel(Level server) {
        super(server);
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public long getGameTime() {
        return server.getGameTime();
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return players;
    }

    public void addPlayer(AbstractClientPlayer player) {
        players.add(player);
    }

    @Override
    protected Iterable<? extends Entity> entitiesForQuery() {
        return Stream.concat(entities.stream().filter(e -> !(e instanceof Player)), players.stream()).toList();
    }

    public Iterable<? extends Entity> entitiesForRendering() {
        return entitiesForQuery();
    }
}
