// Stand-in for Minecraft's Villager: a villager with a profession, a level and trade offers.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE_HOLDER, 1);
    private MerchantOffers offers;

    public Villager(Level level) {
        super(level, 0.6F, 1.95F);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    /** The offers, first filled from the trade sets when asked for on the server. */
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            if (level() instanceof ServerLevel serverLevel) {
                updateTrades(serverLevel);
            }
        }
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    /** On the server, a jobless villager takes a job site near it that it may acquire, and the profession that holds that site. */
    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel serverLevel && villagerData.profession().is(VillagerProfession.NONE)) {
            serverLevel.findPointOfInterest(villagerData.profession().value().acquirableJobSite(), blockPosition(), 48)
                    .flatMap(site -> BuiltInRegistries.VILLAGER_PROFESSION.listElements().stream().filter(p -> p.value().heldJobSite().test(site)).findFirst())
                    .ifPresent(profession -> villagerData = villagerData.withProfession(profession));
        }
    }

    /** A right-click: a villager with a job and offers starts trading with the player. */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (villagerData.profession().is(VillagerProfession.NONE) || getOffers().isEmpty()) {
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    /** Adds the offers of the villager's level; the trade sets' contents are not modelled, so none are added. */
    protected void updateTrades(ServerLevel level) {
    }

    /** The villager reaches its next level and gets that level's trades. */
    public void increaseMerchantCareer(ServerLevel level) {
        villagerData = villagerData.withLevel(villagerData.level() + 1);
        updateTrades(level);
    }
}
