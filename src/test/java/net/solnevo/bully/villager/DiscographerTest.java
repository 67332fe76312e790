/*
 * Tests the discographer villager profession in a TestWorld: how it claims a jukebox as its job
 * site, the offers it builds when a player interacts with it on the server, how a level-up
 * rebuilds those offers, its textures, its music discs' songs, and that other professions and
 * client levels are ignored. Most tests create a villager with the villager helper, which places
 * it at (0, 64, 0) with a chosen profession and level. They then read the offers through interact,
 * which clears them and right-clicks, or through describe. JUnit builds a new instance for each
 * test, so each test starts with a fresh world and empty particle log.
 */
package net.solnevo.bully.villager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.solnevo.bully.ModSounds;
import net.solnevo.bully.TestWorld;
import net.solnevo.bully.item.ModItems;

class DiscographerTest {
    /**
     * Serves as both the profession's id and its point-of-interest type's id, as the first test
     * looks both up with it.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("bully", "discographer");
    private final TestWorld world = new TestWorld();

    /** A villager of that profession and level with an empty offer list. */
    private Villager villager(Level level, ResourceKey<VillagerProfession> profession, int villagerLevel) {
        Villager villager = world.add(new Villager(level), 0, 64, 0);
        Holder<VillagerProfession> holder = BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(profession);
        // The level is passed as given, so a test can pass 0 to check that offer building clamps
        // it.
        villager.setVillagerData(villager.getVillagerData().withProfession(holder).withLevel(villagerLevel));
        villager.setOffers(new MerchantOffers());
        return villager;
    }

    /** Clears the offers, lets a player right-click the villager and returns its offers. */
    private List<String> interact(Villager villager) {
        // Clearing first makes every call return a freshly built list, so tests can compare two
        // calls on one villager.
        villager.setOffers(new MerchantOffers());
        villager.mobInteract(world.player(1, 64, 0), InteractionHand.MAIN_HAND);
        return describe(villager.getOffers());
    }

    private static List<String> describe(MerchantOffers offers) {
        // Gives lines like "24 minecraft:paper -> 1 minecraft:emerald x20 xp1": the first cost's
        // count and item, the result's count and item, the use limit and the xp; a second cost is
        // not shown.
        return offers.stream().map(o -> o.getItemCostA().count() + " " + o.getItemCostA().item() + " -> "
                + o.getResult().getCount() + " " + o.getResult().getItem() + " x" + o.getMaxUses() + " xp" + o.getXp()).toList();
    }

    private static List<String> textures(ResourceKey<VillagerProfession> profession, int level) {
        VillagerRenderState state = new VillagerRenderState();
        state.villagerData = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(profession), level);
        SubmitNodeStorage storage = new SubmitNodeStorage();
        // The layer's submits are read in order: the profession texture comes first and the level
        // badge last, which is what the badge test relies on.
        new VillagerProfessionLayer<VillagerRenderState, Object>("villager").submit(new PoseStack(), storage, 0, state, 0, 0);
        return storage.submits.stream().map(s -> s.renderType().texture().toString()).toList();
    }

    @Test
    void discographerTakesAJukeboxAsItsOnlyJobSite() {
        VillagerProfession discographer = BuiltInRegistries.VILLAGER_PROFESSION.getValue(ID);
        Holder<PoiType> jukebox = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(ID).orElseThrow();
        assertTrue(jukebox.value().is(Blocks.JUKEBOX.defaultBlockState()));
        // One ticket means one villager per jukebox.
        assertEquals(1, jukebox.value().maxTickets());
        assertEquals(1, jukebox.value().validRange());
        // Registers the same PoiType value under another id, so the job-site predicates pass only
        // if they match by key, not by value.
        Holder<PoiType> other = new Registry<>(Registries.POINT_OF_INTEREST_TYPE).add(Identifier.withDefaultNamespace("lectern"), jukebox.value());
        for (Predicate<Holder<PoiType>> jobSite : List.of(discographer.heldJobSite(), discographer.acquirableJobSite())) {
            assertTrue(jobSite.test(jukebox));
            assertFalse(jobSite.test(other));
        }
        Villager villager = villager(world.level, VillagerProfession.NONE, 1);
        world.level.tick();
        assertTrue(villager.getVillagerData().profession().is(VillagerProfession.NONE), "no job site near");
        // The jukebox is three blocks from the villager; flag 3 is the usual
        // block-update-and-notify-clients setting.
        world.level.setBlock(new BlockPos(3, 64, 0), Blocks.JUKEBOX.defaultBlockState(), 3);
        world.level.tick();
        assertTrue(villager.getVillagerData().profession().is(ModVillagers.DISCOGRAPHER_PROFESSION), "a jobless villager takes the jukebox");
    }

    @Test
    void interactingOnTheServerFillsADiscographersEmptyOffers() {
        List<String> offers = interact(villager(world.level, ModVillagers.DISCOGRAPHER_PROFESSION, 2));
        // Level 2 gives two offers per level reached: a buy and a disc sale for level 1, then
        // another pair for level 2.
        assertEquals(4, offers.size());
        assertEquals("24 minecraft:paper -> 1 minecraft:emerald x20 xp1", offers.get(0));
        // Disc prices and titles vary by villager, so the line is matched by pattern.
        assertTrue(offers.get(1).matches("\\d+ minecraft:emerald -> 1 bully:music_disc_\\w+ x12 xp1"), offers.get(1));
        assertEquals("8 minecraft:amethyst_shard -> 2 minecraft:emerald x20 xp5", offers.get(2));
        assertTrue(offers.get(3).matches("\\d+ minecraft:emerald -> 1 bully:music_disc_\\w+ x12 xp5"), offers.get(3));
    }

    @Test
    void levelUpReplacesTheOffersAndShowsHappyParticles() {
        Villager villager = villager(world.level, ModVillagers.DISCOGRAPHER_PROFESSION, 1);
        assertEquals(2, interact(villager).size());
        villager.increaseMerchantCareer(world.level);
        List<String> afterLevelUp = describe(villager.getOffers());
        // The level-up list must equal what a fresh interaction builds at the new level, so
        // increaseMerchantCareer rebuilds rather than appends.
        assertEquals(interact(villager), afterLevelUp);
        assertEquals(4, afterLevelUp.size());
        ServerLevel.SentParticles particles = world.level.sentParticles.getLast();
        assertEquals(1, world.level.sentParticles.size());
        assertSame(ParticleTypes.HAPPY_VILLAGER, particles.particle());
        // The villager stands at y 64, so the particles appear one block above its feet.
        assertEquals(65.0, particles.y());
        assertEquals(10, particles.count());
    }

    @Test
    void discographersLevelBadgeComesFromTheMod() {
        // Level 3 shows the gold badge from the mod's namespace, not the vanilla one.
        assertEquals(List.of("bully:textures/entity/villager/profession/discographer.png",
                "bully:textures/entity/villager/profession_level/gold.png"), textures(ModVillagers.DISCOGRAPHER_PROFESSION, 3));
        for (int level = 1; level <= 5; level++) {
            Identifier badge = Identifier.parse(textures(ModVillagers.DISCOGRAPHER_PROFESSION, level).getLast());
            // Each badge texture for levels 1 to 5 must exist on the test classpath under
            // assets/<namespace>/<path>.
            assertNotNull(getClass().getClassLoader().getResource("assets/" + badge.getNamespace() + "/" + badge.getPath()), badge.toString());
        }
    }

    @Test
    void eachMusicDiscPlaysItsSong() {
        Map<Item, Object> discs = Map.of(ModItems.MUSIC_DISC_ONRYO, ModSounds.MUSIC_DISC_ONRYO, ModItems.MUSIC_DISC_ATTACK, ModSounds.MUSIC_DISC_ATTACK,
                ModItems.MUSIC_DISC_UNDERTALE, ModSounds.MUSIC_DISC_UNDERTALE, ModItems.MUSIC_DISC_EVERMERE, ModSounds.MUSIC_DISC_EVERMERE,
                ModItems.MUSIC_DISC_ELDERWOOD, ModSounds.MUSIC_DISC_ELDERWOOD, ModItems.MUSIC_DISC_FORGOTTEN_TALE, ModSounds.MUSIC_DISC_FORGOTTEN_TALE,
                ModItems.MUSIC_DISC_SILVERROAD, ModSounds.MUSIC_DISC_SILVERROAD, ModItems.MUSIC_DISC_SHADOWROOT, ModSounds.MUSIC_DISC_SHADOWROOT);
        // Each disc's jukebox component is looked up in the song registry, and the song's sound
        // event must be the very object held in ModSounds.
        discs.forEach((disc, sound) -> assertSame(sound, RegistryAccess.get().lookupOrThrow(Registries.JUKEBOX_SONG)
                .getOrThrow(new ItemStack(disc).get(DataComponents.JUKEBOX_PLAYABLE)).value().soundEvent().value(), disc.toString()));
    }

    @Test
    void discOffersFollowTheTagInTheVillagersSeededOrderAtFiveTo28Emeralds() {
        List<Item> tag = new ArrayList<>();
        BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("bully", "discographer_music_discs")))
                .forEach(holder -> tag.add(holder.value()));
        // The tag holds eight discs, but a level-5 villager sells only six of them.
        assertEquals(8, tag.size());
        List<Integer> prices = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Villager villager = villager(world.level, ModVillagers.DISCOGRAPHER_PROFESSION, 5);
            villager.mobInteract(world.player(1, 64, 0), InteractionHand.MAIN_HAND);
            // Only disc offers have a use limit of 12; the others have 20.
            List<MerchantOffer> discOffers = villager.getOffers().stream().filter(o -> o.getMaxUses() == 12).toList();
            UUID uuid = villager.getUUID();
            List<Item> order = new ArrayList<>(tag);
            // Seeding java.util.Random with the UUID's high bits XOR its low bits and shuffling a
            // copy of the tag gives the order the villager must follow; the first six discs are
            // the ones it sells, in that order.
            Collections.shuffle(order, new Random(uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits()));
            assertEquals(order.subList(0, 6), discOffers.stream().map(o -> o.getResult().getItem()).toList());
            discOffers.forEach(o -> prices.add(o.getItemCostA().count()));
        }
        // Over 100 villagers with six disc prices each, the lowest price seen must be 5 and the
        // highest 28.
        assertEquals(5, Collections.min(prices));
        assertEquals(28, Collections.max(prices));
    }

    @Test
    void offersAreTheSameForTheSameVillagerAndLevelsClampTo1To5() {
        Villager villager = villager(world.level, ModVillagers.DISCOGRAPHER_PROFESSION, 0);
        List<String> levelZero = interact(villager);
        // Building twice for the same villager gives the same list, so random choices are seeded
        // per villager.
        assertEquals(levelZero, interact(villager));
        villager.setVillagerData(villager.getVillagerData().withLevel(1));
        // Level 0 gives the same offers as level 1, so the level is clamped up to 1.
        assertEquals(levelZero, interact(villager));
        villager.setVillagerData(villager.getVillagerData().withLevel(5));
        List<String> levelFive = interact(villager);
        assertEquals(10, levelFive.size());
        // The seventh offer at level 5 buys one jukebox for three emeralds.
        assertTrue(levelFive.get(6).startsWith("1 minecraft:jukebox -> 3 minecraft:emerald"), levelFive.get(6));
        // A level-up past 5 rebuilds the same list, so no particles are sent.
        villager.increaseMerchantCareer(world.level);
        assertEquals(levelFive, describe(villager.getOffers()));
        // A rebuild that changes nothing sends no happy particles.
        assertTrue(world.level.sentParticles.isEmpty());
    }

    @Test
    void otherProfessionsAndTheClientAreLeftAlone() {
        Villager jobless = villager(world.level, VillagerProfession.NONE, 1);
        // A jobless villager gets no offers.
        assertEquals(List.of(), interact(jobless));
        jobless.increaseMerchantCareer(world.level);
        assertEquals(List.of(), describe(jobless.getOffers()));
        assertTrue(world.level.sentParticles.isEmpty());
        // On a client level, interacting builds no offers even for a discographer.
        assertEquals(List.of(), interact(villager(new ClientLevel(world.level), ModVillagers.DISCOGRAPHER_PROFESSION, 1)));
        // The jobless villager keeps the vanilla textures, so the mod's badges apply only to its
        // own profession.
        assertEquals(List.of("minecraft:textures/entity/villager/profession/none.png",
                "minecraft:textures/entity/villager/profession_level/stone.png"), textures(VillagerProfession.NONE, 1));
    }
}
