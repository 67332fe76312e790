// Stand-in for Minecraft's Level: blocks, block entities and entities of one dimension, with block rays and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    private final ResourceKey<Level> dimension;
    private DamageSources damageSources;
    /** Sounds played, newest last; what nearby players would hear. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    private Level(ResourceKey<Level> dimension, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities, List<Entity> entities) {
        this.dimension = dimension;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.entities = entities;
    }

    protected Level(ResourceKey<Level> dimension) {
        this(dimension, new HashMap<>(), new HashMap<>(), new ArrayList<>());
    }

    /** A view of another level's blocks and entities. */
    protected Level(Level shared) {
        this(shared.dimension, shared.blocks, shared.blockEntities, shared.entities);
    }

    public abstract boolean isClientSide();

    public abstract long getGameTime();

    public abstract List<? extends Player> players();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.get();
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the block; a block entity there goes when its block changes. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Always reports success and ignores flags; the game returns false when nothing changed or
        // the position is outside the world, and uses flags for updates and neighbours.
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    protected Iterable<? extends Entity> entitiesForQuery() {
        return entities;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entitiesForQuery()) {
            T cast = test.tryCast(entity);
            if (cast != null && entity.getBoundingBox().intersects(area) && filter.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }

    /** The nearest block with collision on the segment, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        BlockHitResult nearest = new BlockHitResult(to, BlockPos.containing(to), true);
        double nearestDistance = Double.MAX_VALUE;
        // Every colliding block counts as a full cube and the context's block and fluid modes are
        // ignored, while the game steps through blocks along the ray using their real shapes.
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            if (!block.getValue().getBlock().hasCollision()) {
                continue;
            }
            BlockPos pos = block.getKey();
            Optional<Vec3> hit = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1).clip(from, to);
            if (hit.isPresent() && hit.get().distanceToSqr(from) < nearestDistance) {
                nearestDistance = hit.get().distanceToSqr(from);
                nearest = new BlockHitResult(hit.get(), pos, false);
            }
        }
        return nearest;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Recorded whoever except is, with nothing sent to players; in the game the excepted
        // player does not get the sound.
        playedSounds.add(new PlayedSound(sound, new Vec3(x, y, z), volume, pitch));
    }

    public record PlayedSound(SoundEvent sound, Vec3 position, float volume, float pitch) {
    }
}
