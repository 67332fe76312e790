/*
 * Drives the magic wand in a server-side test world. Sneak-use switches between three modes: ember
 * lance, frost burst and life bloom. A normal use charges a cast over server ticks and fires it on
 * release. A player holding the wand also gets light blocks placed nearby. Results are read from
 * target health, recorded damage sources, effects, wand and shield durability, cooldowns, and the
 * sounds and particles the level recorded. The server is stopped after each test. The test that
 * edits the settings restores them in a finally block, so later tests see the default damage.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.ModItems;

class MagicWandTest {
    private static final InteractionHand WAND = InteractionHand.MAIN_HAND;
    private final TestWorld world = new TestWorld();

    @AfterEach
    void stop() {
        world.server.stopServer();
    }

    /** A zombie with 100 health that remembers the last hit's source. */
    private static class Target extends Zombie {
        DamageSource last;

        Target(TestWorld world) {
            super(world.level);
            setMaxHealth(100.0F);
            setHealth(100.0F);
        }

        @Override
        protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
            last = source;
            super.actuallyHurt(level, source, amount);
        }

        boolean hitBy(String type) {
            return last.is(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("bully", type)));
        }
    }

    /**
     * Casters stand at y 64 with the wand in the main hand but not yet in use, so each test
     * chooses when to start.
     */
    private ServerPlayer caster(double x, double z) {
        ServerPlayer player = world.player(x, 64, z);
        player.setItemInHand(WAND, new ItemStack(ModItems.MAGIC_WAND));
        return player;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            world.server.tickServer();
        }
    }

    /** Sneak-uses the wand once per entry, letting the 6-tick switch cooldown pass. */
    private static void switchMode(ServerPlayer player, int times) {
        player.setShiftKeyDown(true);
        for (int i = 0; i < times; i++) {
            player.useItem(WAND);
            // The player's own tick advances its item cooldowns, so six ticks clear the switch
            // cooldown before the next sneak-use.
            for (int t = 0; t < 6; t++) {
                player.tick();
            }
        }
        player.setShiftKeyDown(false);
    }

    /** Uses the wand, holds it for the ticks and lets go, for every caster at once. */
    private void cast(int chargeTicks, ServerPlayer... casters) {
        for (ServerPlayer caster : casters) {
            // CONSUME means charging began. All casters start before any tick so their charges run
            // over the same server ticks and release together.
            assertEquals(InteractionResult.CONSUME, caster.useItem(WAND));
        }
        ticks(chargeTicks);
        for (ServerPlayer caster : casters) {
            caster.releaseUsingItem();
        }
    }

    /**
     * Counts every recording of the sound in the level since the world was made, so later asserts
     * include earlier casts.
     */
    private long played(SoundEvent sound) {
        return world.level.playedSounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void sneakUseCyclesTheModeWithAShortCooldown() {
        ServerPlayer player = caster(0, 0);
        ItemStack wand = player.getItemInHand(WAND);
        player.setShiftKeyDown(true);
        // The first sneak-use moves from red to blue and sets model data 1.0. It shows the mode as
        // an overlay message, plays two sounds and starts no charge.
        assertEquals(InteractionResult.SUCCESS, player.useItem(WAND));
        assertEquals("blue", MagicWandItem.getModeId(wand));
        assertEquals(List.of(1.0F), wand.get(DataComponents.CUSTOM_MODEL_DATA).floats());
        assertEquals("tooltip.bully.magic_wand.mode.blue", ((MutableComponent) player.getOverlayMessage()).getKey());
        assertEquals(1, played(SoundEvents.AMETHYST_BLOCK_CHIME));
        assertEquals(1, played(SoundEvents.ENCHANTMENT_TABLE_USE));
        assertFalse(player.isUsingItem());

        ticks(5);
        // Five ticks in, the switch is refused with PASS; the sixth tick ends the cooldown, and
        // the modes cycle blue, green, then back to red with model data 0.0.
        assertEquals(InteractionResult.PASS, player.useItem(WAND), "cooling down for 6 ticks");
        ticks(1);
        player.useItem(WAND);
        assertEquals("green", MagicWandItem.getModeId(wand));
        ticks(6);
        player.useItem(WAND);
        assertEquals("red", MagicWandItem.getModeId(wand));
        assertEquals(List.of(0.0F), wand.get(DataComponents.CUSTOM_MODEL_DATA).floats());
    }

    @Test
    void chargedEmberLanceBurnsTheFirstTargetAndAShortReleaseFizzles() {
        ServerPlayer player = caster(0, 0);
        ItemStack wand = player.getItemInHand(WAND);
        Target first = world.add(new Target(world), 0, 64, 6);
        Target behind = world.add(new Target(world), 0, 64, 10);

        // Nine ticks of charge is too short to cast: the release fizzles with no damage, no wear
        // and no cooldown.
        cast(9, player);
        assertEquals(1, played(SoundEvents.FIRE_EXTINGUISH), "fizzle");
        assertEquals(100.0F, first.getHealth());
        assertEquals(0, wand.getDamageValue());
        assertFalse(player.getCooldowns().isOnCooldown(wand));

        cast(75, player);
        // The 75-tick hold chimes at ticks 16, 32, 48 and 64. The 9-tick fizzle reached none, so
        // the count is 4.
        assertEquals(4, played(SoundEvents.AMETHYST_BLOCK_CHIME), "a pulse every 16 held ticks");
        // The expected loss is 10 + 0.3 × 50 = 25.
        assertEquals(100.0F - (10 + 0.3F * 50), first.getHealth(), "base + three charge steps");
        assertTrue(first.hitBy("magic_wand_ember_lance"));
        assertTrue(first.getRemainingFireTicks() > 0);
        // The lance stops at the first target, so the one 4 blocks behind it keeps full health.
        // Each cast costs one durability and a 10-tick cooldown.
        assertEquals(100.0F, behind.getHealth());
        assertEquals(1, wand.getDamageValue());
        assertEquals(10, player.getCooldowns().getRemaining(wand));
    }

    @Test
    void emberLanceStopsAtBlocksAndBurnsARaisedShield() {
        ServerPlayer player = caster(0, 0);
        // Stone at eye height, z 3, stands between the first caster and its target at z 6. The
        // second caster, 10 blocks along x, faces a player 5 blocks ahead who raises a shield from
        // the off hand.
        world.level.setBlock(new BlockPos(0, 65, 3), Blocks.STONE.defaultBlockState(), 3);
        Target walled = world.add(new Target(world), 0, 64, 6);
        ServerPlayer shieldCaster = caster(10, 0);
        ServerPlayer blocker = world.player(10, 64, 5);
        ItemStack shield = new ItemStack(Items.SHIELD);
        blocker.setItemInHand(InteractionHand.OFF_HAND, shield);
        blocker.useItem(InteractionHand.OFF_HAND);

        cast(10, player, shieldCaster);
        assertEquals(100.0F, walled.getHealth());
        assertEquals(1, player.getItemInHand(WAND).getDamageValue(), "a miss costs the same");
        // The shield takes 10 + round(0.7) = 11 durability and a cooldown of 50 + round(2.5) = 53
        // ticks; Math.round on a float rounds 2.5 up. The shield is lowered, yet its holder still
        // loses 10 health and catches fire.
        assertEquals(10 + Math.round(14 * 0.05F), shield.getDamageValue());
        assertEquals(50 + Math.round(50 * 0.05F), blocker.getCooldowns().getRemaining(shield));
        assertFalse(blocker.isUsingItem());
        assertTrue(world.level.sentParticles.stream().anyMatch(p -> p.particle() == ModParticles.BURNING_SHIELD));
        assertEquals(20.0F - 10, blocker.getHealth());
        assertTrue(blocker.getRemainingFireTicks() > 0);
    }

    @Test
    void emberLanceDamageComesFromTheSettings() {
        // A new base damage takes effect only after applyConfig. The finally block puts back 10
        // and reapplies it even when an assertion fails.
        BullyConfig.get().magicWand.emberLance.baseDamage = 4.0F;
        MagicWandItem.applyConfig();
        try {
            ServerPlayer player = caster(0, 0);
            Target target = world.add(new Target(world), 0, 64, 6);
            cast(10, player);
            // A 10-tick cast adds nothing to the base, as in the shield test's 10 damage, so the
            // target loses exactly the configured 4.
            assertEquals(96.0F, target.getHealth());
        } finally {
            BullyConfig.get().magicWand.emberLance.baseDamage = 10.0F;
            MagicWandItem.applyConfig();
        }
    }

    @Test
    void frostBurstHitsSlowsAndPushesEveryoneInItsRadius() {
        ServerPlayer player = caster(0, 0);
        // One switch selects frost burst. The targets at z 5 and 2 blocks beside it are caught,
        // while the one at z 9 is out of range.
        switchMode(player, 1);
        Target hit = world.add(new Target(world), 0, 64, 5);
        Target beside = world.add(new Target(world), 2, 64, 5);
        Target far = world.add(new Target(world), 0, 64, 9);

        cast(30, player);
        for (Target target : List.of(hit, beside)) {
            // The expected loss is 6 + 0.15 × 6 = 6.9; the tolerance absorbs float rounding.
            assertEquals(100.0F - (6 + 0.15F * 6), target.getHealth(), 1.0E-4F);
            assertTrue(target.hitBy("magic_wand_frost_burst"));
            assertEquals(4, target.getEffect(MobEffects.SLOWNESS).getAmplifier());
            assertEquals(150, target.getEffect(MobEffects.SLOWNESS).getDuration(), "5 s + 25 s at one charge step");
        }
        // The target beside the impact point is pushed along +x, away from it.
        assertTrue(beside.getDeltaMovement().x > 0.3, "pushed away from the impact");
        assertEquals(100.0F, far.getHealth());
        // Frost burst leaves a 30-tick cooldown, three times the lance's 10.
        assertEquals(30, player.getCooldowns().getRemaining(player.getItemInHand(WAND)));
    }

    @Test
    void lifeBloomHealsCasterAndAlliesAndHurtsEveryoneElse() {
        ServerPlayer player = caster(0, 0);
        // Two switches select life bloom. The caster and one zombie share team "a"; a player on
        // the same team is still treated as hostile.
        switchMode(player, 2);
        player.setTeam("a");
        player.setHealth(10.0F);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        Target hostile = world.add(new Target(world), 0, 64, 5);
        Target ally = world.add(new Target(world), 1, 64, 5);
        ally.setTeam("a");
        ally.setHealth(10.0F);
        ServerPlayer teammate = world.player(-1, 64, 5);
        teammate.setTeam("a");

        cast(120, player);
        // After 120 ticks the caster heals 3 + 0.6 × 5 = 6, from 10 to 16. The allied zombie heals
        // 3 + 0.6 × 3 = 4.8 and the hostile one loses the same 4.8.
        assertEquals(10.0F + 3 + 0.6F * 5, player.getHealth(), 1.0E-4F);
        assertNull(player.getEffect(MobEffects.POISON), "cleansed");
        for (var effect : List.of(MobEffects.REGENERATION, MobEffects.SATURATION, MobEffects.ABSORPTION)) {
            assertTrue(player.hasEffect(effect));
            assertTrue(ally.hasEffect(effect));
        }
        assertEquals(10.0F + 3 + 0.6F * 3, ally.getHealth(), 1.0E-4F);
        assertEquals(100.0F - (3 + 0.6F * 3), hostile.getHealth(), 1.0E-4F);
        assertTrue(hostile.hitBy("magic_wand_life_bloom"));
        for (var effect : List.of(MobEffects.DARKNESS, ModEffects.GRIEVOUS_WOUNDS, MobEffects.WITHER, MobEffects.POISON, MobEffects.WEAKNESS)) {
            assertTrue(hostile.hasEffect(effect));
        }
        // Poison on the hostile target lasts 400 ticks, set apart from the 100-tick poison the
        // caster had.
        assertEquals(400, hostile.getEffect(MobEffects.POISON).getDuration());
        assertTrue(teammate.getHealth() < 20.0F, "players are never allies");
        assertTrue(teammate.hasEffect(MobEffects.WITHER));
    }

    @Test
    void lifeBloomWithNobodyCaughtOnlyHealsTheCaster() {
        ServerPlayer player = caster(0, 0);
        switchMode(player, 2);
        player.setHealth(10.0F);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        cast(10, player);
        // A 10-tick cast with nobody caught heals 3 + 0.05 × 5 = 3.25. Unlike the full cast above,
        // it neither cleanses the poison nor grants Regeneration.
        assertEquals(10.0F + 3 + 0.05F * 5, player.getHealth(), 1.0E-4F);
        assertTrue(player.hasEffect(MobEffects.POISON));
        assertFalse(player.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void tooltipShowsTheModeAndHowToUse() {
        ServerPlayer player = caster(0, 0);
        switchMode(player, 1);
        ItemStack wand = player.getItemInHand(WAND);
        List<Component> lines = new ArrayList<>();
        wand.getItem().appendHoverText(wand, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        // In frost burst mode the tooltip has two lines: the mode name and the usage hint key.
        assertEquals(2, lines.size());
        assertEquals("Mode: Frost Burst", lines.get(0).getString());
        assertEquals("tooltip.bully.magic_wand.use", ((MutableComponent) lines.get(1)).getKey());
    }

    private BlockState block(int x, int y, int z) {
        return world.level.getBlockState(new BlockPos(x, y, z));
    }

    private int light(int x, int y, int z) {
        BlockState state = block(x, y, z);
        // Any block that is not a light block reads as 0, so air and stone are told apart from the
        // wand's light only by this level.
        return state.is(Blocks.LIGHT) ? state.getValue(LightBlock.LEVEL) : 0;
    }

    @Test
    void holdingTheWandLightsThePlayerBrighterWhileCharging() {
        // A player centred in block 0,0 has eyes in block y 65. The wand's light there is level 8
        // while held, 12 while charging, and it is gone once the wand leaves the hand.
        ServerPlayer player = caster(0.5, 0.5);
        ticks(1);
        assertEquals(8, light(0, 65, 0), "at the eyes");
        player.useItem(WAND);
        ticks(1);
        assertEquals(12, light(0, 65, 0));
        player.setItemInHand(WAND, ItemStack.EMPTY);
        ticks(1);
        assertTrue(block(0, 65, 0).isAir(), "put away");
    }

    @Test
    void lightTakesTheFirstFreeSpotAndLeavesOtherLightsAlone() {
        // Stone fills the first player's eye block, so the light drops to the feet at y 64. The
        // second player's eye block already holds a level-15 light, which counts as taken, so that
        // light also goes to the feet.
        ServerPlayer walled = caster(0.5, 0.5);
        world.level.setBlock(new BlockPos(0, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer beside = caster(5.5, 0.5);
        world.level.setBlock(new BlockPos(5, 65, 0), Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), 3);
        ticks(1);
        assertEquals(8, light(0, 64, 0), "at the feet");
        assertEquals(8, light(5, 64, 0));
        assertEquals(15, light(5, 65, 0));

        // On put-away, only the lights the wand placed are removed; the level-15 light and the
        // stone stay.
        beside.setItemInHand(WAND, ItemStack.EMPTY);
        walled.setItemInHand(WAND, ItemStack.EMPTY);
        ticks(1);
        assertTrue(block(5, 64, 0).isAir());
        assertEquals(15, light(5, 65, 0), "not the wand's light");
        assertTrue(block(0, 65, 0).is(Blocks.STONE));
    }

    @Test
    void wandLightsAreClearedBeforeSavingAndOnStop() {
        caster(0.5, 0.5);
        ticks(1);
        // Saving removes the light so it is not written into the world. The next tick puts it
        // back, and stopping the server removes it again.
        world.server.saveEverything(false, false);
        assertTrue(block(0, 65, 0).isAir());
        ticks(1);
        assertEquals(8, light(0, 65, 0));
        world.server.stopServer();
        assertTrue(block(0, 65, 0).isAir());
    }
}
