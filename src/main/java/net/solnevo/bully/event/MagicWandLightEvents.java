/*
 * Keeps a light block at each online player who holds the magic wand, brighter while the wand is
 * being used, and removes those blocks once they are no longer wanted. Each server tick works out
 * the wanted position and level for every player, then removes last tick's lights that are no
 * longer wanted and places or updates the wanted ones. Only after that is ACTIVE_LIGHTS replaced;
 * it is the sole record of which light blocks this code placed. Every owned light is also removed
 * before each world save and when the server stops, so none are left in the written world.
 */
package net.solnevo.bully.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.solnevo.bully.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class MagicWandLightEvents {
    private static final int IDLE_LIGHT_LEVEL = 8;
    private static final int CHARGING_LIGHT_LEVEL = 12;

    /**
     * Maps each player's UUID to the light placed for them in the last tick. Several players can
     * map to the same position.
     */
    private static final Map<UUID, WandLight> ACTIVE_LIGHTS = new HashMap<>();

    private MagicWandLightEvents() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MagicWandLightEvents::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(MagicWandLightEvents::clearAll);
        ServerLifecycleEvents.BEFORE_SAVE.register((server, flush, force) -> clearAll(server));
    }

    private static void tick(MinecraftServer server) {
        // The snapshot is taken before ACTIVE_LIGHTS is replaced. A player's own light from the
        // last tick then counts as a usable spot instead of a blocked one, so a standing player
        // keeps the same position.
        Set<LightKey> ownedBeforeTick = currentOwnedKeys();
        Map<UUID, WandLight> nextLights = new HashMap<>();
        Map<LightKey, Integer> desiredLevels = new HashMap<>();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            int lightLevel = getRequestedLightLevel(player);
            if (lightLevel <= 0) {
                continue;
            }

            ServerLevel level = player.level();
            BlockPos pos = findLightPos(level, player, ownedBeforeTick);
            if (pos == null) {
                continue;
            }

            WandLight light = new WandLight(level.dimension(), pos, lightLevel);
            nextLights.put(player.getUUID(), light);
            // When players share a spot, the brighter request wins: one idle at 8 and one charging
            // at 12 gives 12.
            desiredLevels.merge(light.key(), lightLevel, Math::max);
        }

        removeObsoleteLights(server, desiredLevels.keySet());
        placeDesiredLights(server, desiredLevels);

        ACTIVE_LIGHTS.clear();
        ACTIVE_LIGHTS.putAll(nextLights);
    }

    private static int getRequestedLightLevel(ServerPlayer player) {
        boolean holdingWand = isMagicWand(player.getMainHandItem()) || isMagicWand(player.getOffhandItem());
        if (!holdingWand) {
            return 0;
        }

        // The light level is 12 only when the item actually in use is a wand. Holding a wand in
        // the offhand while using another item gives 8.
        if (player.isUsingItem() && isMagicWand(player.getUseItem())) {
            return CHARGING_LIGHT_LEVEL;
        }

        return IDLE_LIGHT_LEVEL;
    }

    private static boolean isMagicWand(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() == ModItems.MAGIC_WAND;
    }

    private static BlockPos findLightPos(ServerLevel level, ServerPlayer player, Set<LightKey> ownedBeforeTick) {
        // Candidates are tried in order: eye block, the block above the feet, then the feet block.
        // The first one that is air, or is a light this code owns, wins.
        BlockPos[] candidates = {
                BlockPos.containing(player.getEyePosition()).immutable(),
                player.blockPosition().above(),
                player.blockPosition()
        };

        for (BlockPos candidate : candidates) {
            if (canUseLightPos(level, candidate, ownedBeforeTick)) {
                return candidate;
            }
        }

        return null;
    }

    private static boolean canUseLightPos(ServerLevel level, BlockPos pos, Set<LightKey> ownedBeforeTick) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return true;
        }

        // An existing light block is reused only if this code placed it last tick. Light blocks
        // placed any other way are never taken over.
        return state.getBlock() == Blocks.LIGHT && ownedBeforeTick.contains(new LightKey(level.dimension(), pos));
    }

    private static Set<LightKey> currentOwnedKeys() {
        Set<LightKey> keys = new HashSet<>();
        for (WandLight light : ACTIVE_LIGHTS.values()) {
            keys.add(light.key());
        }
        return keys;
    }

    private static void removeObsoleteLights(MinecraftServer server, Set<LightKey> desiredKeys) {
        Set<LightKey> removed = new HashSet<>();
        for (WandLight light : ACTIVE_LIGHTS.values()) {
            LightKey key = light.key();
            // The removed set makes sure a position shared by several players is cleared only
            // once.
            if (desiredKeys.contains(key) || !removed.add(key)) {
                continue;
            }

            ServerLevel level = server.getLevel(key.dimension());
            // Only a block that is still a light becomes air, so anything placed there since is
            // left alone. Flag 3 updates neighbours and sends the change to clients.
            if (level != null && level.getBlockState(key.pos()).getBlock() == Blocks.LIGHT) {
                level.setBlock(key.pos(), Blocks.AIR.defaultBlockState(), 3);
            }
        }
    }

    private static void placeDesiredLights(MinecraftServer server, Map<LightKey, Integer> desiredLevels) {
        for (Map.Entry<LightKey, Integer> entry : desiredLevels.entrySet()) {
            LightKey key = entry.getKey();
            ServerLevel level = server.getLevel(key.dimension());
            if (level == null) {
                continue;
            }

            BlockState current = level.getBlockState(key.pos());
            // A spot that is now filled by something other than air or a light is skipped. An
            // existing light just has its level overwritten.
            if (!current.isAir()
                    && current.getBlock() != Blocks.LIGHT) {
                continue;
            }

            BlockState lightState = Blocks.LIGHT.defaultBlockState()
                    .setValue(
                            LightBlock.LEVEL,
                            entry.getValue()
                    );
            level.setBlock(key.pos(), lightState, 3);
        }
    }

    private static void clearAll(MinecraftServer server) {
        // An empty wanted set marks every owned light as obsolete, so all of them are removed
        // before the map is cleared.
        removeObsoleteLights(server, Set.of());
        ACTIVE_LIGHTS.clear();
    }

    private record WandLight(ResourceKey<Level> dimension, BlockPos pos, int level) {
        private LightKey key() {
            return new LightKey(dimension, pos);
        }
    }

    /**
     * Dimension plus position identify a light block; record equality lets it work as a map key
     * and set entry.
     */
    private record LightKey(ResourceKey<Level> dimension, BlockPos pos) {
    }
}
