// Stand-in for Minecraft's ServerLevel: the server's level, which ticks its entities and sends particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private long gameTime;
    /** Particles sent to the players, newest last. */
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) {
                entity.tick();
            }
        }
    }

    /** The type of the nearest block within the distance that is a point of interest the predicate accepts. */
    public Optional<Holder<PoiType>> findPointOfInterest(Predicate<Holder<PoiType>> accepts, BlockPos near, int distance) {
        return blocks.entrySet().stream()
                .filter(block -> block.getKey().getCenter().distanceTo(near.getCenter()) <= distance)
                .sorted(Comparator.comparingDouble(block -> block.getKey().getCenter().distanceTo(near.getCenter())))
                .flatMap(block -> BuiltInRegistries.POINT_OF_INTEREST_TYPE.listElements().stream()
                        .filter(type -> type.value().is(block.getValue()) && accepts.test(type)))
                .map(type -> (Holder<PoiType>) type)
                .findFirst();
    }

    /**
     * Only records the call: the spread and speed arguments are dropped and no packet goes out.
     * The count comes back unchanged, where Minecraft returns the number of players it sent the
     * particles to.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count));
        return count;
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count) {
    }
}
