/*
 * Registers a villager profession whose workstation is the jukebox, with trades given per level as
 * trade set keys. The point-of-interest type and the profession reuse one identifier, so the
 * profession's predicates recognize the poi registered just before it.
 */
package net.solnevo.bully.villager;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.fabricmc.fabric.api.object.builder.v1.world.poi.PoiHelper;
import net.solnevo.bully.Bully;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.Blocks;

/** Villager professions and point-of-interest registrations. */
public final class ModVillagers {

    private static final Identifier DISCOGRAPHER_ID =
        Identifier.fromNamespaceAndPath("bully", "discographer");
    private static final ResourceKey<PoiType> DISCOGRAPHER_POI =
        ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, DISCOGRAPHER_ID);
    public static final ResourceKey<VillagerProfession> DISCOGRAPHER_PROFESSION =
        ResourceKey.create(Registries.VILLAGER_PROFESSION, DISCOGRAPHER_ID);

    private ModVillagers() {
    }

    public static void register() {
        Bully.LOGGER.info("Registering villagers for {}", Bully.MOD_ID);

        // Jukebox blocks become the workstation; one ticket lets one villager claim each jukebox,
        // and the search distance is one.
        PoiHelper.register(DISCOGRAPHER_ID, 1, 1, Blocks.JUKEBOX);
        // Both job-site predicates accept only the discographer poi. The empty sets mean no
        // requested items and no secondary workstation blocks, and the map keys levels 1 to 5 to
        // their trade sets, from novice to master.
        Registry.register(
            BuiltInRegistries.VILLAGER_PROFESSION,
            DISCOGRAPHER_PROFESSION,
            new VillagerProfession(
                Component.literal("Discographer"),
                poi -> poi.is(DISCOGRAPHER_POI),
                poi -> poi.is(DISCOGRAPHER_POI),
                ImmutableSet.of(),
                ImmutableSet.of(),
                SoundEvents.VILLAGER_WORK_LIBRARIAN,
                Int2ObjectMap.ofEntries(
                    Int2ObjectMap.entry(1, tradeSet("trade_set/discographer/level_1")),
                    Int2ObjectMap.entry(2, tradeSet("trade_set/discographer/level_2")),
                    Int2ObjectMap.entry(3, tradeSet("trade_set/discographer/level_3")),
                    Int2ObjectMap.entry(4, tradeSet("trade_set/discographer/level_4")),
                    Int2ObjectMap.entry(5, tradeSet("trade_set/discographer/level_5")))));
    }

    /**
     * Builds a trade set registry key under the bully namespace; the set's contents come from data
     * files.
     */
    private static ResourceKey<TradeSet> tradeSet(String path) {
        return ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("bully", path));
    }
}
