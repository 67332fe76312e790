/*
 * Gives villagers of the Discographer profession a trade list derived from the villager's UUID, so
 * for fixed tag contents a villager always gets the same discs and prices. At the head of
 * updateTrades a signature of the current offers is saved; at the tail the full list for the
 * current level is rebuilt, the held offers are copied over its leading positions so their uses
 * carry over, and happy-villager particles appear only if the signature changed. A server-side
 * interaction with an empty offer list fills it from the same builder, which mixes one placeholder
 * sell trade per level for levels 1 to 4 with disc buy trades drawn from a shuffled tag list.
 */
package net.solnevo.bully.mixin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.solnevo.bully.villager.ModVillagers;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerTradeParticlesMixin {
    // --- Discographer config (edit these if you want) ---
    @Unique private static final int[] BULLY$LEVEL_XP = {1, 5, 10, 15, 30};

    /**
     * Inclusive bounds of a disc's emerald price, so prices fall anywhere from 5 to 28.
     */
    @Unique private static final int BULLY$MIN_DISC_PRICE = 5;
    @Unique private static final int BULLY$MAX_DISC_PRICE = 28;

    /**
     * Disc trades added per level, each capped by the number of discs in the tag, so an empty tag
     * yields no disc trades.
     */
    @Unique private static final int BULLY$LEVEL_5_DISC_COUNT = 2;
    @Unique private static final int BULLY$LEVEL_4_DISC_COUNT = 1;
    @Unique private static final int BULLY$LEVEL_3_DISC_COUNT = 1;
    @Unique private static final int BULLY$LEVEL_2_DISC_COUNT = 1;
    @Unique private static final int BULLY$LEVEL_1_DISC_COUNT = 1;

    @Unique private static final int BULLY$DISC_TRADE_MAX_USES = 12;
    @Unique private static final int BULLY$PLACEHOLDER_TRADE_MAX_USES = 20;

    // One placeholder sell trade for each of the first four levels.
    @Unique
    private static final int[] BULLY$PLACEHOLDER_SELL_COUNTS = {24, 8, 14, 1};
    /**
     * Parallel to the sell counts and items by index level - 1; the builder checks only the items
     * array's length, so these arrays must be at least that long.
     */
    @Unique
    private static final int[] BULLY$PLACEHOLDER_EMERALD_PAYOUTS = {1, 2, 2, 3};
    /**
     * Its four entries limit placeholder trades to levels 1 to 4, so a level 5 villager gains only
     * disc trades.
     */
    @Unique
    private static final Item[] BULLY$PLACEHOLDER_SELL_ITEMS = {
            Items.PAPER,
            Items.AMETHYST_SHARD,
            Items.INK_SAC,
            Items.JUKEBOX
    };

    @Unique
    private static final TagKey<Item> BULLY$DISCOGRAPHER_MUSIC_DISCS_TAG =
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("bully", "discographer_music_discs"));
    /**
     * Signature saved at the head of the latest updateTrades, read at its tail to decide whether
     * to show particles.
     */
    @Unique private int bully$offersBeforeUpdate = Integer.MIN_VALUE;

    @Inject(method = "updateTrades", at = @At("HEAD"))
    private void bully$rememberOffersBeforeUpdate(ServerLevel serverLevel, CallbackInfo ci) {
        Villager self = (Villager)(Object)this;
        this.bully$offersBeforeUpdate = bully$offerSignature(self.getOffers());
    }

    @Inject(method = "mobInteract", at = @At("HEAD"))
    private void bully$refreshDiscographerOffersOnInteract(Player player, InteractionHand hand, CallbackInfoReturnable<?> cir) {
        Villager self = (Villager)(Object)this;

        if (self.level().isClientSide()) return;

        if (!self.getVillagerData().profession().is(ModVillagers.DISCOGRAPHER_PROFESSION)) return;
        // Fills only an empty list, so offers the villager already holds are never replaced here.
        if (!self.getOffers().isEmpty()) return;

        self.setOffers(bully$buildDiscographerOffers(self));
    }

    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void bully$spawnTradeChangeParticles(ServerLevel serverLevel, CallbackInfo ci) {
        Villager self = (Villager)(Object)this;

        if (!self.getVillagerData().profession().is(ModVillagers.DISCOGRAPHER_PROFESSION)) return;

        // Replaces whatever vanilla added with the full rebuilt list. Because the seed is fixed,
        // earlier levels keep the same discs and prices, so the offers already held stay in their
        // places with their uses.
        MerchantOffers offers = bully$buildDiscographerOffers(self);
        // Example: a level 2 villager holds 4 offers; after levelling to 3 the rebuild has 6, so
        // positions 0 to 3 take the held offers with their uses and only the last 2 are new.
        for (int i = 0; i < Math.min(offers.size(), self.getOffers().size()); i++) offers.set(i, self.getOffers().get(i));
        self.setOffers(offers);
        int offersAfterUpdate = bully$offerSignature(self.getOffers());

        // Particles appear only when the item-and-count signature differs from the one saved
        // before the update.
        if (offersAfterUpdate == this.bully$offersBeforeUpdate) return;

        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, self.getX(), self.getY() + 1.0D, self.getZ(), 10, 0.4D, 0.3D, 0.4D, 0.01D);
    }

    @Unique
    private static MerchantOffers bully$buildDiscographerOffers(Villager villager) {
        MerchantOffers offers = new MerchantOffers();

        int villagerLevel = villager.getVillagerData().level();
        // Clamps the level into 1 to 5, e.g. level 0 builds as 1 and level 7 as 5.
        int maxLevel = Math.max(1, Math.min(villagerLevel, BULLY$LEVEL_XP.length));

        long seed = bully$discographerSeed(villager);
        List<Item> musicDiscs = bully$getMusicDiscs(seed);

        for (int level = 1; level <= maxLevel; level++) {
            int index = level - 1;
            int xp = BULLY$LEVEL_XP[index];
            if (index < BULLY$PLACEHOLDER_SELL_ITEMS.length) {
                offers.add(new MerchantOffer(
                        new ItemCost(BULLY$PLACEHOLDER_SELL_ITEMS[index], BULLY$PLACEHOLDER_SELL_COUNTS[index]),
                        new ItemStack(Items.EMERALD, BULLY$PLACEHOLDER_EMERALD_PAYOUTS[index]),
                        BULLY$PLACEHOLDER_TRADE_MAX_USES,
                        xp,
                        0.05f
                ));
            }
            // Offer counts per level add up as 2, 4, 6, 8, then 10 at level 5, which has no
            // placeholder.
            if (level == 1) {
                int discCount = Math.min(BULLY$LEVEL_1_DISC_COUNT, musicDiscs.size());
                bully$addDiscOffers(offers, seed, level, musicDiscs, discCount, xp);
            }

            if (level == 2) {
                int discCount = Math.min(BULLY$LEVEL_2_DISC_COUNT, musicDiscs.size());
                bully$addDiscOffers(offers, seed, level, musicDiscs, discCount, xp);
            }

            if (level == 3) {
                int discCount = Math.min(BULLY$LEVEL_3_DISC_COUNT, musicDiscs.size());
                bully$addDiscOffers(offers, seed, level, musicDiscs, discCount, xp);
            }

            if (level == 4) {
                int discCount = Math.min(BULLY$LEVEL_4_DISC_COUNT, musicDiscs.size());
                bully$addDiscOffers(offers, seed, level, musicDiscs, discCount, xp);
            }
            if (level == 5) {
                int discCount = Math.min(BULLY$LEVEL_5_DISC_COUNT, musicDiscs.size());
                bully$addDiscOffers(offers, seed, level, musicDiscs, discCount, xp);
            }
        }

        return offers;
    }

    @Unique
    private static void bully$addDiscOffers(MerchantOffers offers, long seed, int level, List<Item> musicDiscs, int discCount, int villagerXp) {
        for (int discIndex = 0; discIndex < discCount; discIndex++) {
            // Example: at level 5 with 3 discs, indexes 0 and 1 map to 4 % 3 = 1 and 5 % 3 = 2.
            // The modulo never divides by zero, because an empty list gives a discCount of 0.
            int shuffledIndex = ((level - 1) + discIndex) % musicDiscs.size();
            offers.add(bully$randomDiscBuyOffer(
                    seed,
                    level, discIndex, musicDiscs.get(shuffledIndex),
                    BULLY$MIN_DISC_PRICE,
                    BULLY$MAX_DISC_PRICE,
                    BULLY$DISC_TRADE_MAX_USES,
                    villagerXp
            ));
        }
    }

    @Unique
    private static MerchantOffer bully$randomDiscBuyOffer(
            long seed,
            int level,
            int discIndex,
            Item disc,
            int minPrice,
            int maxPrice,
            int maxUses,
            int villagerXp
    ) {
        // Mixes the villager seed with the level and disc index, so each pair gets its own
        // repeatable price.
        Random random = new Random(seed ^ ((long) level * 341873128712L) ^ ((long) discIndex * 132897987541L));
        // With the default bounds this is 5 + nextInt(24), a price from 5 to 28 inclusive.
        int emeraldCost = minPrice + random.nextInt(maxPrice - minPrice + 1);
        return new MerchantOffer(new ItemCost(Items.EMERALD, emeraldCost), new ItemStack(disc), maxUses, villagerXp, 0.05f);
    }

    @Unique
    private static List<Item> bully$getMusicDiscs(long seed) {
        List<Item> combined = new ArrayList<>();

        for (TagKey<Item> tag : List.of(BULLY$DISCOGRAPHER_MUSIC_DISCS_TAG)) {
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
                Item item = holder.value();
                // Skips items already added, so the list has no duplicates.
                if (!combined.contains(item)) combined.add(item);
            }
        }

        // Seeding the shuffle with the villager seed keeps the disc order stable across rebuilds
        // for the same tag contents.
        Collections.shuffle(combined, new Random(seed));
        return combined;
    }

    @Unique
    private static long bully$discographerSeed(Villager villager) {
        // Folds both halves of the UUID into one 64-bit seed.
        return villager.getUUID().getMostSignificantBits() ^ villager.getUUID().getLeastSignificantBits();
    }

    @Unique
    private static int bully$offerSignature(MerchantOffers offers) {
        // Covers only each result item, the first cost's count and the list size, so changes in
        // uses or other offer fields leave the signature unchanged.
        int hash = 1;
        for (MerchantOffer offer : offers) {
            hash = 31 * hash + offer.getResult().getItem().hashCode();
            hash = 31 * hash + offer.getItemCostA().count();
        }
        return 31 * hash + offers.size();
    }
}
