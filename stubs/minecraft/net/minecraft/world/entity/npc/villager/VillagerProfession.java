// Stand-in for Minecraft's VillagerProfession: a job, the job sites it takes, and its trade sets by level.
package net.minecraft.world.entity.npc.villager;

import java.util.function.Predicate;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(Component name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
        ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound,
        Int2ObjectMap<ResourceKey<TradeSet>> tradeSetsByLevel) {
    public static final ResourceKey<VillagerProfession> NONE = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace("none"));
    /**
     * This stub registers only the jobless profession, where Minecraft also registers each job,
     * such as farmer and librarian.
     */
    static final Holder<VillagerProfession> NONE_HOLDER = Registry.registerForHolder(BuiltInRegistries.VILLAGER_PROFESSION, NONE.identifier(),
            new VillagerProfession(Component.literal("None"), poi -> false, poi -> poi.is(PoiTypeTags.ACQUIRABLE_JOB_SITE), ImmutableSet.of(), ImmutableSet.of(), null, Int2ObjectMaps.emptyMap()));
}
