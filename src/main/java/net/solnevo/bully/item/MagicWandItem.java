/*
 * Implements a wand item with three spell modes. Using it while sneaking cycles the mode;
 * otherwise the holder charges it by holding use and casts on release. The selected mode is stored
 * in the stack's custom data and copied into custom model data. Held ticks become a capped 0..1
 * charge and a step-rounded charge, which scale range, radius, damage, effect durations and
 * particle counts. On release the server traces a target along the caster's look direction, runs
 * that mode's cast routine, then sends particles, sounds and a beam packet to nearby clients. All
 * tuning values are mutable static fields that applyConfig overwrites, so every wand shares the
 * current values.
 */
package net.solnevo.bully.item;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.solnevo.bully.ModParticles;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.network.MagicWandBeamPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MagicWandItem extends Item {
    /**
     * Key inside the stack's custom data compound that holds the mode id string; getMode and
     * setMode both depend on it, and a stack without it reads as the red mode.
     */
    private static final String MODE_TAG = "BullyMagicWandMode";
    private static final int TICKS_PER_SECOND = 20;
    /**
     * Charge is measured as this duration minus the remaining use ticks, so the value only has to
     * outlast any real hold; charge itself is capped later by FULL_CHARGE_TICKS.
     */
    private static final int USE_DURATION_TICKS = 72_000;
    /**
     * The charge pulse fires on held ticks that are multiples of this, e.g. 16, 32, 48.
     */
    private static final int CHARGE_SOUND_INTERVAL_TICKS = 16;

    /**
     * Per-mode damage type keys; each SpellMode carries one, so each spell deals damage of its own
     * registered type.
     */
    private static final ResourceKey<DamageType> EMBER_LANCE_DAMAGE = damageType("magic_wand_ember_lance");
    private static final ResourceKey<DamageType> FROST_BURST_DAMAGE = damageType("magic_wand_frost_burst");
    private static final ResourceKey<DamageType> LIFE_BLOOM_DAMAGE = damageType("magic_wand_life_bloom");

    /**
     * Everything from here down holds defaults that applyConfig replaces. The fields are not final
     * so the config can change them, and they are read at cast time. With these defaults a release
     * under 10 ticks fizzles, charge reaches 1.0 at 200 ticks, and stepped charge moves in 20-tick
     * steps, i.e. tenths.
     */
    private static int MIN_CHARGE_TICKS = 10;
    private static int FULL_CHARGE_TICKS = 200;
    private static int CHARGE_STEP_TICKS = 20;

    /**
     * Spell values follow base + charge * bonus. For example, the ember lance reaches 40 blocks
     * uncharged and 60 blocks at full charge.
     */
    private static double EMBER_LANCE_BASE_RANGE = 40.0D;
    private static double EMBER_LANCE_CHARGED_RANGE_BONUS = 20.0D;
    private static float EMBER_LANCE_BASE_DAMAGE = 10.0F;
    private static float EMBER_LANCE_CHARGED_DAMAGE_BONUS = 50.0F;
    private static float EMBER_LANCE_BASE_FIRE_SECONDS = 5.0F;
    private static float EMBER_LANCE_CHARGED_FIRE_SECONDS_BONUS = 5.0F;
    private static int EMBER_LANCE_COOLDOWN_TICKS = 10;
    /**
     * These are integers because they become item durability damage and cooldown ticks;
     * burnBlockingShield rounds the charged bonus before adding it.
     */
    private static int EMBER_LANCE_SHIELD_BURN_BASE_DAMAGE = 10;
    private static int EMBER_LANCE_SHIELD_BURN_CHARGED_DAMAGE_BONUS = 14;
    private static int EMBER_LANCE_SHIELD_STUN_BASE_TICKS = 50;
    private static int EMBER_LANCE_SHIELD_STUN_CHARGED_TICKS_BONUS = 50;

    private static double FROST_BURST_BASE_RANGE = 30.0D;
    private static double FROST_BURST_CHARGED_RANGE_BONUS = 15.0D;
    private static double FROST_BURST_BASE_RADIUS = 3.0D;
    private static double FROST_BURST_CHARGED_RADIUS_BONUS = 3.0D;
    private static float FROST_BURST_BASE_DAMAGE = 6.0F;
    private static float FROST_BURST_CHARGED_DAMAGE_BONUS = 6.0F;
    private static int FROST_BURST_COOLDOWN_TICKS = 30;

    private static double LIFE_BLOOM_BASE_RANGE = 20.0D;
    private static double LIFE_BLOOM_CHARGED_RANGE_BONUS = 10.0D;
    private static double LIFE_BLOOM_BASE_RADIUS = 4.0D;
    private static double LIFE_BLOOM_CHARGED_RADIUS_BONUS = 4.0D;
    private static float LIFE_BLOOM_SELF_HEAL = 3.0F;
    private static float LIFE_BLOOM_CHARGED_SELF_HEAL_BONUS = 5.0F;
    private static float LIFE_BLOOM_ALLY_HEAL = 3.0F;
    private static float LIFE_BLOOM_CHARGED_ALLY_HEAL_BONUS = 3.0F;
    private static float LIFE_BLOOM_HOSTILE_DAMAGE = 3.0F;
    private static float LIFE_BLOOM_CHARGED_HOSTILE_DAMAGE_BONUS = 3.0F;
    private static int LIFE_BLOOM_COOLDOWN_TICKS = 50;

    /**
     * Effect lengths are in seconds. effectDurationTicks converts base + charge * bonus into
     * ticks.
     */
    private static float FROST_BURST_SLOWNESS_SECONDS = 5.0F;
    private static float FROST_BURST_CHARGED_SLOWNESS_SECONDS_BONUS = 25.0F;
    private static float LIFE_BLOOM_SATURATION_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_SATURATION_SECONDS_BONUS = 5.0F;
    private static float LIFE_BLOOM_REGEN_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_REGEN_SECONDS_BONUS = 5.0F;
    private static float LIFE_BLOOM_ABSORPTION_SECONDS = 6.0F;
    private static float LIFE_BLOOM_CHARGED_ABSORPTION_SECONDS_BONUS = 4.0F;
    private static float LIFE_BLOOM_POISON_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_POISON_SECONDS_BONUS = 25.0F;
    private static float LIFE_BLOOM_WITHER_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_WITHER_SECONDS_BONUS = 25.0F;
    private static float LIFE_BLOOM_DARKNESS_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_DARKNESS_SECONDS_BONUS = 25.0F;
    private static float LIFE_BLOOM_GRIEVOUS_WOUNDS_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_GRIEVOUS_WOUNDS_SECONDS_BONUS = 10.0F;
    private static float LIFE_BLOOM_WEAKNESS_SECONDS = 5.0F;
    private static float LIFE_BLOOM_CHARGED_WEAKNESS_SECONDS_BONUS = 25.0F;

    /**
     * Copies every tuning value from the config's magic wand section into the static fields above.
     * Until this runs, the field defaults apply. Afterwards, later casts, pulses and range queries
     * see the new values.
     */
    public static void applyConfig() {
        BullyConfig.MagicWand c = BullyConfig.get().magicWand;
        MIN_CHARGE_TICKS = c.minChargeTicks;
        FULL_CHARGE_TICKS = c.fullChargeTicks;
        CHARGE_STEP_TICKS = c.chargeStepTicks;

        EMBER_LANCE_BASE_RANGE = c.emberLance.baseRange;
        EMBER_LANCE_CHARGED_RANGE_BONUS = c.emberLance.chargedRangeBonus;
        EMBER_LANCE_BASE_DAMAGE = c.emberLance.baseDamage;
        EMBER_LANCE_CHARGED_DAMAGE_BONUS = c.emberLance.chargedDamageBonus;
        EMBER_LANCE_BASE_FIRE_SECONDS = c.emberLance.baseFireSeconds;
        EMBER_LANCE_CHARGED_FIRE_SECONDS_BONUS = c.emberLance.chargedFireSecondsBonus;
        EMBER_LANCE_COOLDOWN_TICKS = c.emberLance.cooldownTicks;
        EMBER_LANCE_SHIELD_BURN_BASE_DAMAGE = c.emberLance.shieldBurnBaseDamage;
        EMBER_LANCE_SHIELD_BURN_CHARGED_DAMAGE_BONUS = c.emberLance.shieldBurnChargedDamageBonus;
        EMBER_LANCE_SHIELD_STUN_BASE_TICKS = c.emberLance.shieldStunBaseTicks;
        EMBER_LANCE_SHIELD_STUN_CHARGED_TICKS_BONUS = c.emberLance.shieldStunChargedTicksBonus;

        FROST_BURST_BASE_RANGE = c.frostBurst.baseRange;
        FROST_BURST_CHARGED_RANGE_BONUS = c.frostBurst.chargedRangeBonus;
        FROST_BURST_BASE_RADIUS = c.frostBurst.baseRadius;
        FROST_BURST_CHARGED_RADIUS_BONUS = c.frostBurst.chargedRadiusBonus;
        FROST_BURST_BASE_DAMAGE = c.frostBurst.baseDamage;
        FROST_BURST_CHARGED_DAMAGE_BONUS = c.frostBurst.chargedDamageBonus;
        FROST_BURST_COOLDOWN_TICKS = c.frostBurst.cooldownTicks;
        FROST_BURST_SLOWNESS_SECONDS = c.frostBurst.slownessSeconds;
        FROST_BURST_CHARGED_SLOWNESS_SECONDS_BONUS = c.frostBurst.chargedSlownessSecondsBonus;

        LIFE_BLOOM_BASE_RANGE = c.lifeBloom.baseRange;
        LIFE_BLOOM_CHARGED_RANGE_BONUS = c.lifeBloom.chargedRangeBonus;
        LIFE_BLOOM_BASE_RADIUS = c.lifeBloom.baseRadius;
        LIFE_BLOOM_CHARGED_RADIUS_BONUS = c.lifeBloom.chargedRadiusBonus;
        LIFE_BLOOM_SELF_HEAL = c.lifeBloom.selfHeal;
        LIFE_BLOOM_CHARGED_SELF_HEAL_BONUS = c.lifeBloom.chargedSelfHealBonus;
        LIFE_BLOOM_ALLY_HEAL = c.lifeBloom.allyHeal;
        LIFE_BLOOM_CHARGED_ALLY_HEAL_BONUS = c.lifeBloom.chargedAllyHealBonus;
        LIFE_BLOOM_HOSTILE_DAMAGE = c.lifeBloom.hostileDamage;
        LIFE_BLOOM_CHARGED_HOSTILE_DAMAGE_BONUS = c.lifeBloom.chargedHostileDamageBonus;
        LIFE_BLOOM_COOLDOWN_TICKS = c.lifeBloom.cooldownTicks;
        LIFE_BLOOM_SATURATION_SECONDS = c.lifeBloom.saturationSeconds;
        LIFE_BLOOM_CHARGED_SATURATION_SECONDS_BONUS = c.lifeBloom.chargedSaturationSecondsBonus;
        LIFE_BLOOM_REGEN_SECONDS = c.lifeBloom.regenSeconds;
        LIFE_BLOOM_CHARGED_REGEN_SECONDS_BONUS = c.lifeBloom.chargedRegenSecondsBonus;
        LIFE_BLOOM_ABSORPTION_SECONDS = c.lifeBloom.absorptionSeconds;
        LIFE_BLOOM_CHARGED_ABSORPTION_SECONDS_BONUS = c.lifeBloom.chargedAbsorptionSecondsBonus;
        LIFE_BLOOM_POISON_SECONDS = c.lifeBloom.poisonSeconds;
        LIFE_BLOOM_CHARGED_POISON_SECONDS_BONUS = c.lifeBloom.chargedPoisonSecondsBonus;
        LIFE_BLOOM_WITHER_SECONDS = c.lifeBloom.witherSeconds;
        LIFE_BLOOM_CHARGED_WITHER_SECONDS_BONUS = c.lifeBloom.chargedWitherSecondsBonus;
        LIFE_BLOOM_DARKNESS_SECONDS = c.lifeBloom.darknessSeconds;
        LIFE_BLOOM_CHARGED_DARKNESS_SECONDS_BONUS = c.lifeBloom.chargedDarknessSecondsBonus;
        LIFE_BLOOM_GRIEVOUS_WOUNDS_SECONDS = c.lifeBloom.grievousWoundsSeconds;
        LIFE_BLOOM_CHARGED_GRIEVOUS_WOUNDS_SECONDS_BONUS = c.lifeBloom.chargedGrievousWoundsSecondsBonus;
        LIFE_BLOOM_WEAKNESS_SECONDS = c.lifeBloom.weaknessSeconds;
        LIFE_BLOOM_CHARGED_WEAKNESS_SECONDS_BONUS = c.lifeBloom.chargedWeaknessSecondsBonus;
    }

    public MagicWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Sneak-use switches the mode instead of charging. The mode write and the 6-tick cooldown
        // run on both logical sides. The overlay message and sound run only on the server, where
        // playSound with a null player reaches every nearby player, the caster included.
        if (player.isSecondaryUseActive()) {
            SpellMode nextMode = getMode(stack).next();
            setMode(stack, nextMode);
            player.getCooldowns().addCooldown(stack, 6);

            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable(nextMode.translationKey())
                        .withStyle(nextMode.formatting));
                playModeSwitchSound(level, player, nextMode);
            }

            return InteractionResult.SUCCESS;
        }

        // Starts the hold. From here the game counts remaining use ticks down from getUseDuration,
        // calls onUseTick each tick, and calls releaseUsing when the player lets go.
        player.startUsingItem(hand);
        if (!level.isClientSide()) {
            playChargeStartSound(level, player, getMode(stack));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        // Casting needs a Player for the cooldown tracker and targeting; any other user gets false
        // and nothing happens.
        if (!(livingEntity instanceof Player player)) {
            return false;
        }

        // Held ticks are the full duration minus the ticks left, e.g. releasing with 71,890 left
        // gives 110.
        int chargeTicks = getUseDuration(stack, livingEntity) - timeLeft;
        // Releases that are too short fizzle. They cast no spell, cost no durability and start no
        // mode cooldown; only a sound plays, and only on the server.
        if (chargeTicks < MIN_CHARGE_TICKS) {
            if (!level.isClientSide()) {
                playFizzleSound(level, player);
            }
            return false;
        }

        // The client stops here and reports success; spell effects, durability loss and the mode
        // cooldown are applied only on the server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return true;
        }

        SpellMode mode = getMode(stack);
        InteractionHand hand = livingEntity.getUsedItemHand();
        // Spells use two charge values. charge is continuous and capped at 1. steppedCharge is
        // floored to whole steps. With defaults and 110 held ticks, charge is 110/200 = 0.55,
        // while steppedCharge is 110/20 = 5 of 10 steps, so 0.5. Past 200 ticks both are 1.0.
        float charge = Math.min(1.0F, (float) chargeTicks / FULL_CHARGE_TICKS);
        // Charge rounded down to whole charge steps
        float steppedCharge = (float) Math.max(0, Math.min(chargeTicks, FULL_CHARGE_TICKS) / CHARGE_STEP_TICKS)
                / (FULL_CHARGE_TICKS / CHARGE_STEP_TICKS);
        // All three cast routines shown return true, so any release past the minimum charge spends
        // one durability and starts that mode's cooldown.
        boolean cast = switch (mode) {
            case RED -> castEmberLance(serverLevel, player, hand, charge, steppedCharge);
            case BLUE -> castFrostBurst(serverLevel, player, hand, charge, steppedCharge);
            case GREEN -> castLifeBloom(serverLevel, player, hand, charge, steppedCharge);
        };
        if (cast) {
            stack.hurtAndBreak(1, player, livingEntity.getUsedItemHand());
            // Cooldown depends on the mode: with defaults, 10 ticks for red, 30 for blue and 50
            // for green.
            player.getCooldowns().addCooldown(stack, cooldownTicks(mode));
        }
        return cast;
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseTicks) {
        // Pulses are played by the server only and broadcast to nearby players, so the client
        // plays none itself.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        int chargeTicks = getUseDuration(stack, livingEntity) - remainingUseTicks;
        // Tick 0 and ticks between intervals are skipped, so the pulse fires once every 16 held
        // ticks.
        if (chargeTicks <= 0 || chargeTicks % CHARGE_SOUND_INTERVAL_TICKS != 0) {
            return;
        }

        // With defaults, the whirl layer joins from 112 ticks (charge 0.56). The full-charge tone
        // replaces it from 208 ticks, the first multiple of 16 at or past 200.
        float charge = Math.min(1.0F, (float) chargeTicks / FULL_CHARGE_TICKS);
        playChargePulseSound(serverLevel, livingEntity, getMode(stack), charge);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
        return USE_DURATION_TICKS;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltip,
            TooltipFlag flag
    ) {
        // The first line shows the mode name in the mode's chat color, nested in a gray line; the
        // second is a dark gray usage hint. Both come from translation keys.
        SpellMode mode = getMode(stack);
        tooltip.accept(Component.translatable("tooltip.bully.magic_wand.mode", Component.translatable(mode.translationKey()).withStyle(mode.formatting)).withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.bully.magic_wand.use").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Returns the current full-charge tick count, which may differ from the default after
     * applyConfig.
     */
    public static int fullChargeTicks() {
        return FULL_CHARGE_TICKS;
    }

    /**
     * Returns "red", "blue" or "green". Stacks with missing or unknown mode data give "red".
     */
    public static String getModeId(ItemStack stack) {
        return getMode(stack).id;
    }

    /**
     * Charge is clamped to 0..1 first, then run through the same per-mode range formula the casts
     * use. For example, blue at 0.5 gives 30 + 0.5 * 15 = 37.5 blocks.
     */
    public static double getTargetRange(ItemStack stack, float charge) {
        return getMode(stack).targetRange(clampCharge(charge));
    }

    /**
     * Sets full opacity over the mode's RGB, e.g. red 0xFF2A1D becomes 0xFFFF2A1D.
     */
    public static int getModeOutlineColor(ItemStack stack) {
        return 0xFF000000 | getMode(stack).particleColor;
    }

    /**
     * Single-target ray spell. Range and fire time use continuous charge; damage uses stepped
     * charge. With charge 0.55 and stepped 0.5: range 40 + 11 = 51 blocks, damage 10 + 25 = 35,
     * fire 5 + 2.75 = 7.75 seconds. The beam, burst and sounds play even on a miss, and a miss
     * still counts as a cast.
     */
    private static boolean castEmberLance(ServerLevel level, Player player, InteractionHand hand, float charge, float steppedCharge) {
        double range = EMBER_LANCE_BASE_RANGE + charge * EMBER_LANCE_CHARGED_RANGE_BONUS;
        SpellTarget target = findTarget(level, player, range);
        Vec3 origin = getWandParticleOrigin(player, hand);
        spawnBeam(level, origin, target.location(), SpellMode.RED);

        // The burst grows with charge, from 24 to 48 particles and from speed 0.16 to 0.30.
        spawnBurst(level, target.location(), SpellMode.RED, 24 + (int) (charge * 24.0F), 0.16D + charge * 0.14D);
        playCastSound(level, origin, target.location(), SpellMode.RED, charge);

        if (target.entity() == null) {
            return true;
        }

        // The shield burn runs before the damage. burnBlockingShield stops the target from using
        // its shield, so the lance damage lands on a target that is no longer blocking.
        burnBlockingShield(level, target.entity(), charge);
        DamageSource source = createDamageSource(level, SpellMode.RED, player);
        target.entity().hurtServer(level, source, EMBER_LANCE_BASE_DAMAGE + steppedCharge * EMBER_LANCE_CHARGED_DAMAGE_BONUS);
        target.entity().igniteForSeconds(EMBER_LANCE_BASE_FIRE_SECONDS + charge * EMBER_LANCE_CHARGED_FIRE_SECONDS_BONUS);
        return true;
    }

    /**
     * Area spell centered where the trace ends, on an entity or a block. Radius and damage use
     * continuous charge; slowness time uses stepped charge. With charge 0.55 and stepped 0.5:
     * radius 3 + 1.65 = 4.65, damage 6 + 3.3 = 9.3, slowness (5 + 12.5) * 20 = 350 ticks.
     */
    private static boolean castFrostBurst(ServerLevel level, Player player, InteractionHand hand, float charge, float steppedCharge) {
        SpellTarget target = findTarget(level, player, FROST_BURST_BASE_RANGE + charge * FROST_BURST_CHARGED_RANGE_BONUS);
        Vec3 center = target.location();
        double radius = FROST_BURST_BASE_RADIUS + charge * FROST_BURST_CHARGED_RADIUS_BONUS;
        // Gathers every valid living entity in the sphere except the caster, including allies and
        // other players.
        List<LivingEntity> targets = getLivingEntitiesAround(level, player, center, radius);
        Vec3 origin = getWandParticleOrigin(player, hand);
        spawnBeam(level, origin, center, SpellMode.BLUE);
        spawnBurst(level, center, SpellMode.BLUE, 54 + (int) (charge * 42.0F), radius * 0.18D);
        spawnImpactRing(level, center, SpellMode.BLUE, radius, 42);
        level.sendParticles(
                ParticleTypes.SNOWFLAKE,
                center.x, center.y + 0.25D, center.z,
                46 + (int) (charge * 36.0F),
                radius * 0.38D,
                0.45D,
                radius * 0.38D,
                0.025D
        );
        level.sendParticles(
                ParticleTypes.ELECTRIC_SPARK,
                center.x, center.y + 0.25D, center.z,
                12 + (int) (charge * 14.0F),
                radius * 0.18D,
                0.18D,
                radius * 0.18D,
                0.02D
        );
        playCastSound(level, origin, center, SpellMode.BLUE, charge);

        DamageSource source = createDamageSource(level, SpellMode.BLUE, player);
        for (LivingEntity livingTarget : targets) {
            livingTarget.hurtServer(level, source, FROST_BURST_BASE_DAMAGE + charge * FROST_BURST_CHARGED_DAMAGE_BONUS);
            // Amplifier 4 is Slowness V. The flags make the effect non-ambient, with visible
            // particles and a shown icon.
            livingTarget.addEffect(new MobEffectInstance(
                    MobEffects.SLOWNESS,
                    effectDurationTicks(FROST_BURST_SLOWNESS_SECONDS, FROST_BURST_CHARGED_SLOWNESS_SECONDS_BONUS, steppedCharge),
                    4,
                    false,
                    true,
                    true
            ));
            // Each target is pushed away from the center. An offset under 0.1 blocks cannot be
            // normalized meaningfully, so the caster's look direction is used instead.
            Vec3 push = livingTarget.position().subtract(center);
            if (push.lengthSqr() < 0.01D) {
                push = player.getLookAngle();
            }
            // Knockback is added to the current velocity. The push along the direction is 0.35 to
            // 0.80 and the upward lift is 0.12 to 0.20, both growing with charge.
            livingTarget.setDeltaMovement(livingTarget.getDeltaMovement()
                    .add(push.normalize().scale(0.35D + charge * 0.45D))
                    .add(0.0D, 0.12D + charge * 0.08D, 0.0D));
        }

        return true;
    }

    /**
     * Field spell centered at the trace end, with range 20 to 30 and radius 4 to 8 by default. It
     * heals the caster, heals allied non-player entities in the field, and hurts and afflicts
     * every other entity there.
     */
    private static boolean castLifeBloom(ServerLevel level, Player player, InteractionHand hand, float charge, float steppedCharge) {
        SpellTarget target = findTarget(level, player, LIFE_BLOOM_BASE_RANGE + charge * LIFE_BLOOM_CHARGED_RANGE_BONUS);
        Vec3 center = target.location();
        double radius = LIFE_BLOOM_BASE_RADIUS + charge * LIFE_BLOOM_CHARGED_RADIUS_BONUS;
        // This gather has no projectile-hit check, unlike frost burst, so entities that
        // projectiles cannot hit still get healed or hurt. The caster is excluded here and healed
        // separately.
        List<LivingEntity> targets = getLifeBloomEntitiesAround(level, player, center, radius);
        Vec3 origin = getWandParticleOrigin(player, hand);
        spawnBeam(level, origin, center, SpellMode.GREEN);
        spawnLifeBloomField(level, center, radius, charge);
        // The caster always heals 3 + 5 * charge. Cleansing and buffs are added only when at least
        // one entity, friendly or not, is in the field.
        boolean hitLivingTarget = !targets.isEmpty();
        applyLifeBloomHealing(level, player, LIFE_BLOOM_SELF_HEAL + charge * LIFE_BLOOM_CHARGED_SELF_HEAL_BONUS, charge, hitLivingTarget);
        playCastSound(level, origin, center, SpellMode.GREEN, charge);

        DamageSource source = createDamageSource(level, SpellMode.GREEN, player);
        for (LivingEntity livingTarget : targets) {
            // Only non-player entities allied to the caster count as friendly, so every other
            // player in the field gets the hostile branch.
            if (isLifeBloomFriendly(player, livingTarget)) {
                applyLifeBloomHealing(level, livingTarget, LIFE_BLOOM_ALLY_HEAL + charge * LIFE_BLOOM_CHARGED_ALLY_HEAL_BONUS, charge, true);
            } else {
                // Hostile targets take 3 to 6 damage by continuous charge. Darkness, grievous
                // wounds, wither and poison get amplifier 1 above charge 0.75; weakness stays at
                // 0. All durations use stepped charge, e.g. poison at stepped 0.5 lasts (5 + 12.5)
                // * 20 = 350 ticks.
                livingTarget.hurtServer(level, source, LIFE_BLOOM_HOSTILE_DAMAGE + charge * LIFE_BLOOM_CHARGED_HOSTILE_DAMAGE_BONUS);
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.DARKNESS,
                        effectDurationTicks(LIFE_BLOOM_DARKNESS_SECONDS, LIFE_BLOOM_CHARGED_DARKNESS_SECONDS_BONUS, steppedCharge),
                        charge > 0.75F ? 1 : 0,
                        false,
                        true,
                        true
                ));
                livingTarget.addEffect(new MobEffectInstance(
                        ModEffects.GRIEVOUS_WOUNDS,
                        effectDurationTicks(LIFE_BLOOM_GRIEVOUS_WOUNDS_SECONDS, LIFE_BLOOM_CHARGED_GRIEVOUS_WOUNDS_SECONDS_BONUS, steppedCharge),
                        charge > 0.75F ? 1 : 0,
                        false,
                        true,
                        true
                ));
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.WITHER,
                        effectDurationTicks(LIFE_BLOOM_WITHER_SECONDS, LIFE_BLOOM_CHARGED_WITHER_SECONDS_BONUS, steppedCharge),
                        charge > 0.75F ? 1 : 0,
                        false,
                        true,
                        true
                ));
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.POISON,
                        effectDurationTicks(LIFE_BLOOM_POISON_SECONDS, LIFE_BLOOM_CHARGED_POISON_SECONDS_BONUS, steppedCharge),
                        charge > 0.75F ? 1 : 0,
                        false,
                        true,
                        true
                ));
                livingTarget.addEffect(new MobEffectInstance(
                        MobEffects.WEAKNESS,
                        effectDurationTicks(LIFE_BLOOM_WEAKNESS_SECONDS, LIFE_BLOOM_CHARGED_WEAKNESS_SECONDS_BONUS, steppedCharge),
                        0,
                        false,
                        true,
                        true
                ));
                spawnLifeBloomTargetParticles(level, livingTarget, false, charge);
            }
        }

        return true;
    }

    /**
     * Builds a key in the damage type registry under the bully namespace.
     */
    private static ResourceKey<DamageType> damageType(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("bully", name));
    }

    /**
     * Uses the mode's damage type and records the caster as the entity the damage is credited to.
     */
    private static DamageSource createDamageSource(ServerLevel level, SpellMode mode, Player player) {
        return level.damageSources().source(mode.damageType, player);
    }

    /**
     * Two layered sounds. The second rises in pitch with mode order: 0.85 for red, 0.97 for blue,
     * 1.09 for green.
     */
    private static void playModeSwitchSound(Level level, LivingEntity caster, SpellMode mode) {
        Vec3 origin = soundOrigin(caster);
        playSound(level, origin, SoundEvents.AMETHYST_BLOCK_CHIME, 0.65F, mode.pitch + 0.2F);
        playSound(level, origin, SoundEvents.ENCHANTMENT_TABLE_USE, 0.25F, 0.85F + mode.ordinal() * 0.12F);
    }

    /**
     * The resonate pitch follows the mode pitch, giving 0.95, 1.0375 and 1.0875 for red, blue and
     * green.
     */
    private static void playChargeStartSound(Level level, LivingEntity caster, SpellMode mode) {
        Vec3 origin = soundOrigin(caster);
        playSound(level, origin, SoundEvents.AMETHYST_BLOCK_RESONATE, 0.32F, 0.75F + mode.pitch * 0.25F);
        playSound(level, origin, SoundEvents.BREEZE_INHALE, 0.20F, 1.25F);
    }

    /**
     * The chime gets louder and higher as charge rises. Above 0.55 a whirl is layered on top; at
     * full charge the beacon tone takes its place.
     */
    private static void playChargePulseSound(Level level, LivingEntity caster, SpellMode mode, float charge) {
        Vec3 origin = soundOrigin(caster);
        playSound(level, origin, SoundEvents.AMETHYST_BLOCK_CHIME, 0.14F + charge * 0.20F, mode.pitch + charge * 0.45F);
        if (charge >= 1.0F) {
            playSound(level, origin, SoundEvents.BEACON_POWER_SELECT, 0.24F, 1.45F);
        } else if (charge > 0.55F) {
            playSound(level, origin, SoundEvents.BREEZE_WHIRL, 0.10F + charge * 0.08F, 1.25F + charge * 0.20F);
        }
    }

    private static void playFizzleSound(Level level, LivingEntity caster) {
        Vec3 origin = soundOrigin(caster);
        playSound(level, origin, SoundEvents.AMETHYST_BLOCK_HIT, 0.45F, 0.55F);
        playSound(level, origin, SoundEvents.FIRE_EXTINGUISH, 0.24F, 1.35F);
    }

    /**
     * A shared enchanting layer plays at the wand. For red and blue, the remaining layers are
     * split between wand and impact; for green, they all play at the impact point.
     */
    private static void playCastSound(ServerLevel level, Vec3 origin, Vec3 impact, SpellMode mode, float charge) {
        playSound(level, origin, SoundEvents.ENCHANTMENT_TABLE_USE, 0.26F + charge * 0.10F, 0.95F + charge * 0.30F);
        switch (mode) {
            case RED -> {
                playSound(level, origin, SoundEvents.FIRECHARGE_USE, 0.46F + charge * 0.18F, 1.05F + charge * 0.18F);
                playSound(level, impact, SoundEvents.BLAZE_SHOOT, 0.88F + charge * 0.22F, 0.90F + charge * 0.35F);
                playSound(level, impact, SoundEvents.DRAGON_FIREBALL_EXPLODE, 0.30F + charge * 0.22F, 1.45F + charge * 0.18F);
            }
            case BLUE -> {
                playSound(level, origin, SoundEvents.BREEZE_CHARGE, 0.34F + charge * 0.12F, 1.20F + charge * 0.15F);
                playSound(level, impact, SoundEvents.BREEZE_SHOOT, 0.62F + charge * 0.20F, 1.05F + charge * 0.20F);
                playSound(level, impact, SoundEvents.SNOW_GOLEM_SHOOT, 0.78F + charge * 0.12F, 0.68F + charge * 0.24F);
                playSound(level, impact, SoundEvents.GLASS_BREAK, 0.18F + charge * 0.16F, 1.55F + charge * 0.20F);
            }
            case GREEN -> {
                playSound(level, impact, SoundEvents.EVOKER_CAST_SPELL, 0.72F + charge * 0.16F, 1.00F + charge * 0.25F);
                playSound(level, impact, SoundEvents.ALLAY_ITEM_GIVEN, 0.42F + charge * 0.12F, 1.20F + charge * 0.18F);
                playSound(level, impact, SoundEvents.AMETHYST_BLOCK_CHIME, 0.46F + charge * 0.14F, 1.35F + charge * 0.24F);
            }
        }
    }

    /**
     * A null player excludes no one, so the sound reaches all nearby players, the caster included,
     * in the player sound category.
     */
    private static void playSound(Level level, Vec3 location, SoundEvent sound, float volume, float pitch) {
        level.playSound(null, location.x, location.y, location.z, sound, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Sounds come from just below eye level, roughly where the wand is held.
     */
    private static Vec3 soundOrigin(LivingEntity entity) {
        return entity.getEyePosition().add(0.0D, -0.2D, 0.0D);
    }

    /**
     * Traces from the eyes along the look direction for the given range, against block collision
     * shapes, ignoring fluids.
     */
    private static SpellTarget findTarget(ServerLevel level, Player player, double range) {
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 end = start.add(look.scale(range));

        BlockHitResult blockHit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A miss uses the full-range end point. A block hit shortens the segment, so entities
        // behind that block cannot be chosen.
        Vec3 hitLocation = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();
        // The entity search box is the caster's box swept along the look direction to the block
        // hit point, then grown by 1 block on every side to catch entities near the line.
        double entityRange = start.distanceTo(hitLocation);
        AABB searchBox = player.getBoundingBox()
                .expandTowards(look.scale(entityRange))
                .inflate(1.0D);

        // Finds the closest entity, passing isValidTarget, whose box (with a 0.35 margin) crosses
        // the segment; the hit location is where the segment meets that box.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                level,
                player,
                start,
                hitLocation,
                searchBox,
                entity -> isValidTarget(player, entity),
                0.35F
        );

        // isValidTarget already demands a LivingEntity; this pattern just provides the typed
        // reference.
        if (entityHit != null && entityHit.getEntity() instanceof LivingEntity livingTarget) {
            return new SpellTarget(entityHit.getLocation(), livingTarget);
        }

        // With no entity hit, the spell lands on the block hit point or the full-range end point,
        // with a null entity.
        return new SpellTarget(hitLocation, null);
    }

    private static List<LivingEntity> getLivingEntitiesAround(ServerLevel level, Player player, Vec3 center, double radius) {
        // A cube of side 2r narrows the candidates. The predicate then keeps only entities whose
        // position lies within the true sphere. For r = 3, the box is 6 blocks wide and entities
        // must be within squared distance 9.
        AABB area = AABB.ofSize(center, radius * 2.0D, radius * 2.0D, radius * 2.0D);
        return level.getEntities(
                EntityTypeTest.forClass(LivingEntity.class),
                area,
                entity -> isValidTarget(player, entity) && entity.distanceToSqr(center) <= radius * radius
        );
    }

    private static List<LivingEntity> getLifeBloomEntitiesAround(ServerLevel level, Player player, Vec3 center, double radius) {
        AABB area = AABB.ofSize(center, radius * 2.0D, radius * 2.0D, radius * 2.0D);
        return level.getEntities(
                EntityTypeTest.forClass(LivingEntity.class),
                area,
                entity -> entity != player
                        && entity.isAlive()
                        && !entity.isSpectator()
                        && entity.distanceToSqr(center) <= radius * radius
        );
    }

    /**
     * A target must not be the caster, must be a living entity that is alive, must not be a
     * spectator, and must report it can be hit by projectiles.
     */
    private static boolean isValidTarget(Player player, Entity entity) {
        return entity != player
                && entity instanceof LivingEntity
                && entity.isAlive()
                && !entity.isSpectator()
                && entity.canBeHitByProjectile();
    }

    /**
     * Players are never treated as friendly here, even when allied; other entities count only when
     * isAlliedTo the caster.
     */
    private static boolean isLifeBloomFriendly(Player player, LivingEntity entity) {
        return !(entity instanceof Player) && entity.isAlliedTo(player);
    }

    private static int cooldownTicks(SpellMode mode) {
        return switch (mode) {
            case RED -> EMBER_LANCE_COOLDOWN_TICKS;
            case BLUE -> FROST_BURST_COOLDOWN_TICKS;
            case GREEN -> LIFE_BLOOM_COOLDOWN_TICKS;
        };
    }

    /**
     * Converts base + bonus * charge seconds to ticks, rounding, with a floor of 1 tick. For
     * example, base 5 and bonus 10 at charge 0.3 give 8 seconds, so 160 ticks; zero or negative
     * settings still yield 1 tick.
     */
    private static int effectDurationTicks(float baseSeconds, float chargedBonusSeconds, float charge) {
        return Math.max(1, Math.round((baseSeconds + chargedBonusSeconds * charge) * TICKS_PER_SECOND));
    }

    private static float clampCharge(float charge) {
        return Math.max(0.0F, Math.min(1.0F, charge));
    }

    /**
     * Cleansing comes first, so a fresh cast clears poison, wither, weakness and slowness before
     * new buffs apply. The heal and heart particles always happen; the buffs only when
     * grantStatusEffects is set.
     */
    private static void applyLifeBloomHealing(ServerLevel level, LivingEntity target, float healAmount, float charge, boolean grantStatusEffects) {
        if (grantStatusEffects) {
            cleanseLifeBloomTarget(target);
        }

        target.heal(healAmount);
        if (grantStatusEffects) {
            // Regeneration and saturation rise to level II above charge 0.80. Their durations use
            // the charge passed in, which castLifeBloom gives as continuous charge.
            target.addEffect(new MobEffectInstance(
                    MobEffects.REGENERATION,
                    effectDurationTicks(LIFE_BLOOM_REGEN_SECONDS, LIFE_BLOOM_CHARGED_REGEN_SECONDS_BONUS, charge),
                    charge > 0.80F ? 1 : 0,
                    false,
                    true,
                    true
            ));
            target.addEffect(new MobEffectInstance(
                    MobEffects.SATURATION,
                    effectDurationTicks(LIFE_BLOOM_SATURATION_SECONDS, LIFE_BLOOM_CHARGED_SATURATION_SECONDS_BONUS, charge),
                    charge > 0.80F ? 1 : 0,
                    false,
                    true,
                    true
            ));
            // Absorption is added only above charge 0.55, at level I.
            if (charge > 0.55F) {
                target.addEffect(new MobEffectInstance(
                        MobEffects.ABSORPTION,
                        effectDurationTicks(LIFE_BLOOM_ABSORPTION_SECONDS, LIFE_BLOOM_CHARGED_ABSORPTION_SECONDS_BONUS, charge),
                        0,
                        false,
                        true,
                        true
                ));
            }
        }

        spawnLifeBloomTargetParticles(level, target, true, charge);
    }

    /**
     * Ember lance bonus against a target that is blocking: damages the shield, ends the block and
     * sets the target alight.
     */
    private static void burnBlockingShield(ServerLevel level, LivingEntity target, float charge) {
        ItemStack blockingItem = target.getItemBlockingWith();
        // Non-blocking targets skip all of this.
        if (blockingItem == null || blockingItem.isEmpty()) {
            return;
        }

        // Both values add a rounded charged bonus. At charge 0.5: burn 10 + 7 = 17 durability,
        // stun 50 + 25 = 75 ticks.
        int burnDamage = EMBER_LANCE_SHIELD_BURN_BASE_DAMAGE
                + Math.round(EMBER_LANCE_SHIELD_BURN_CHARGED_DAMAGE_BONUS * charge);
        int stunTicks = EMBER_LANCE_SHIELD_STUN_BASE_TICKS
                + Math.round(EMBER_LANCE_SHIELD_STUN_CHARGED_TICKS_BONUS * charge);

        // Only players have a cooldown tracker, so only they are kept from raising the shield
        // again for the stun time.
        if (target instanceof Player shieldUser) {
            shieldUser.getCooldowns().addCooldown(blockingItem, stunTicks);
        }

        // The target's used hand is read here, while it is still using the shield, before
        // stopUsingItem ends the use.
        blockingItem.hurtAndBreak(burnDamage, target, target.getUsedItemHand());
        target.stopUsingItem();
        // The target burns for 2 to 5 seconds depending on charge.
        target.igniteForSeconds(2.0F + charge * 3.0F);
        spawnShieldBurnParticles(level, target, charge);
        playSound(level, target.getEyePosition(), SoundEvents.FIRECHARGE_USE, 0.70F + charge * 0.25F, 0.70F + charge * 0.25F);
    }

    /**
     * Particles start at the target's upper body: mod burning-shield particles plus a smaller
     * cloud of the red mode's secondary dust.
     */
    private static void spawnShieldBurnParticles(ServerLevel level, LivingEntity target, float charge) {
        Vec3 center = target.getEyePosition().add(0.0D, -0.2D, 0.0D);
        level.sendParticles(
                ModParticles.BURNING_SHIELD,
                center.x,
                center.y,
                center.z,
                24 + (int) (charge * 20.0F),
                0.34D,
                0.42D,
                0.34D,
                0.05D
        );
        level.sendParticles(
                SpellMode.RED.secondaryDust(0.95F),
                center.x,
                center.y,
                center.z,
                8 + (int) (charge * 8.0F),
                0.28D,
                0.34D,
                0.28D,
                0.025D
        );
    }

    /**
     * Removes exactly these four effects; darkness and grievous wounds are left in place.
     */
    private static void cleanseLifeBloomTarget(LivingEntity target) {
        target.removeEffect(MobEffects.POISON);
        target.removeEffect(MobEffects.WITHER);
        target.removeEffect(MobEffects.WEAKNESS);
        target.removeEffect(MobEffects.SLOWNESS);
    }

    /**
     * Start point for beams and sounds: 0.55 blocks ahead of the eyes, 0.48 to the side of the
     * hand in use (mirrored for the off hand), and 0.38 down.
     */
    public static Vec3 getWandParticleOrigin(LivingEntity caster, InteractionHand hand) {
        Vec3 forward = caster.getLookAngle().normalize();
        // The side vector comes from the look direction crossed with world up; up is then rebuilt
        // from the side and forward vectors so the three stay at right angles.
        Vec3 right = perpendicularTo(forward);
        Vec3 up = right.cross(forward).normalize();
        double handSide = hand == InteractionHand.OFF_HAND ? -0.48D : 0.48D;

        return caster.getEyePosition()
                .add(forward.scale(0.55D))
                .add(right.scale(handSide))
                .add(up.scale(-0.38D));
    }

    /**
     * Endpoints closer than 0.01 blocks send nothing. Otherwise the beam goes out as a packet with
     * the mode id, not as server particles.
     */
    private static void spawnBeam(ServerLevel level, Vec3 start, Vec3 end, SpellMode mode) {
        double distance = start.distanceTo(end);
        if (distance < 0.01D) {
            return;
        }

        MagicWandBeamPayload.sendToTracking(level, start, end, mode.id);
    }

    /**
     * Layers four particle sets at the impact point. The later layers use a fraction of the count
     * with minimums of 10, 8 and 4, and slower speeds.
     */
    private static void spawnBurst(ServerLevel level, Vec3 center, SpellMode mode, int count, double speed) {
        level.sendParticles(mode.dust(1.35F), center.x, center.y, center.z, count, 0.32D, 0.32D, 0.32D, speed);
        level.sendParticles(mode.secondaryDust(0.95F), center.x, center.y, center.z, Math.max(10, count / 3), 0.46D, 0.34D, 0.46D, speed * 0.60D);
        level.sendParticles(mode.burstParticle, center.x, center.y, center.z, Math.max(8, count / 5), 0.42D, 0.34D, 0.42D, speed * 0.35D);
        level.sendParticles(mode.accentParticle, center.x, center.y, center.z, Math.max(4, count / 10), 0.24D, 0.24D, 0.24D, speed * 0.18D);
        // The ring grows with burst speed, e.g. the uncharged lance at speed 0.16 gives 0.60 +
        // 0.384 = 0.984 blocks.
        spawnImpactRing(level, center, mode, 0.60D + speed * 2.4D, 22);
    }

    /**
     * Points sit at even angles on a horizontal circle 0.08 blocks above the center. Each sends
     * one particle with zero speed, so the circle shape holds.
     */
    private static void spawnImpactRing(ServerLevel level, Vec3 center, SpellMode mode, double radius, int points) {
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0D * i / points;
            Vec3 point = center.add(Math.cos(angle) * radius, 0.08D, Math.sin(angle) * radius);
            // Even points use the main dust and odd points the secondary dust, so the colors
            // alternate around the ring.
            level.sendParticles(i % 2 == 0 ? mode.dust(1.0F) : mode.secondaryDust(0.80F), point.x, point.y, point.z, 1, 0.01D, 0.01D, 0.01D, 0.0D);
        }
    }

    /**
     * A burst, then two rings at 0.65r and r, then composter and villager particles spread in
     * proportion to the radius.
     */
    private static void spawnLifeBloomField(ServerLevel level, Vec3 center, double radius, float charge) {
        spawnBurst(level, center, SpellMode.GREEN, 56 + (int) (charge * 42.0F), radius * 0.14D);
        spawnImpactRing(level, center, SpellMode.GREEN, radius * 0.65D, 34);
        spawnImpactRing(level, center, SpellMode.GREEN, radius, 46);
        level.sendParticles(ParticleTypes.COMPOSTER, center.x, center.y + 0.2D, center.z, 26 + (int) (charge * 22.0F), radius * 0.30D, 0.35D, radius * 0.30D, 0.02D);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, center.x, center.y + 0.45D, center.z, 18 + (int) (charge * 20.0F), radius * 0.20D, 0.45D, radius * 0.20D, 0.02D);
    }

    /**
     * Friendly targets get hearts, villager particles and light green dust. Hostile targets get
     * witch particles and green dust. Counts grow with charge.
     */
    private static void spawnLifeBloomTargetParticles(ServerLevel level, LivingEntity target, boolean healing, float charge) {
        Vec3 center = target.getEyePosition().add(0.0D, -0.25D, 0.0D);
        if (healing) {
            level.sendParticles(ParticleTypes.HEART, center.x, center.y + 0.25D, center.z, 2 + (int) (charge * 3.0F), 0.28D, 0.26D, 0.28D, 0.02D);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, center.x, center.y, center.z, 8 + (int) (charge * 8.0F), 0.32D, 0.28D, 0.32D, 0.035D);
            level.sendParticles(SpellMode.GREEN.secondaryDust(0.80F), center.x, center.y, center.z, 10 + (int) (charge * 10.0F), 0.30D, 0.32D, 0.30D, 0.02D);
            return;
        }

        level.sendParticles(ParticleTypes.WITCH, center.x, center.y, center.z, 12 + (int) (charge * 10.0F), 0.35D, 0.32D, 0.35D, 0.04D);
        level.sendParticles(SpellMode.GREEN.dust(0.75F), center.x, center.y, center.z, 8 + (int) (charge * 8.0F), 0.24D, 0.25D, 0.24D, 0.02D);
    }

    /**
     * Looking straight up or down makes the cross product with world up nearly zero, so a fixed +X
     * axis is used instead of normalizing it.
     */
    private static Vec3 perpendicularTo(Vec3 forward) {
        Vec3 right = forward.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.lengthSqr() < 0.001D) {
            return new Vec3(1.0D, 0.0D, 0.0D);
        }
        return right.normalize();
    }

    /**
     * A stack with no or empty custom data reads as red.
     */
    private static SpellMode getMode(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null || data.isEmpty()) {
            return SpellMode.RED;
        }

        // Works on a copy of the tag. A missing key defaults to the red id, and byId maps unknown
        // ids to red as well.
        CompoundTag tag = data.copyTag();
        return SpellMode.byId(tag.getStringOr(MODE_TAG, SpellMode.RED.id));
    }

    /**
     * Writes the mode id into custom data and the mode's single float into custom model data, so
     * both stay in step on every switch.
     */
    private static void setMode(ItemStack stack, SpellMode mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(MODE_TAG, mode.id));
        stack.set(DataComponents.CUSTOM_MODEL_DATA, mode.customModelData());
    }

    /**
     * location is where the spell lands; entity is null when no living entity was hit.
     */
    private record SpellTarget(Vec3 location, LivingEntity entity) {
    }

    /**
     * Declaration order sets the cycle order used by next and the ordinal-based pitch in
     * playModeSwitchSound. Each mode groups its stored id, model float, colors, particles, chat
     * color, name key, sound pitch and damage type.
     */
    private enum SpellMode {
        RED(
                "red",
                0.0F,
                0xFF2A1D,
                0xFFD36A,
                ParticleTypes.FLAME,
                ParticleTypes.END_ROD,
                ChatFormatting.RED,
                "tooltip.bully.magic_wand.mode.red",
                0.80F,
                MagicWandItem.EMBER_LANCE_DAMAGE
        ),
        BLUE(
                "blue",
                1.0F,
                0x49A7FF,
                0xD7F7FF,
                ParticleTypes.SNOWFLAKE,
                ParticleTypes.ELECTRIC_SPARK,
                ChatFormatting.AQUA,
                "tooltip.bully.magic_wand.mode.blue",
                1.15F,
                MagicWandItem.FROST_BURST_DAMAGE
        ),
        GREEN(
                "green",
                2.0F,
                0x45E06F,
                0xD8FF7A,
                ParticleTypes.HAPPY_VILLAGER,
                ParticleTypes.GLOW,
                ChatFormatting.GREEN,
                "tooltip.bully.magic_wand.mode.green",
                1.35F,
                MagicWandItem.LIFE_BLOOM_DAMAGE
        );

        /**
         * The id is the value saved in item data and read back through byId.
         */
        private final String id;
        private final float customModelData;
        private final int particleColor;
        private final int secondaryParticleColor;
        private final ParticleOptions burstParticle;
        private final ParticleOptions accentParticle;
        private final ChatFormatting formatting;
        private final String translationKey;
        private final float pitch;
        private final ResourceKey<DamageType> damageType;

        SpellMode(
                String id,
                float customModelData,
                int particleColor,
                int secondaryParticleColor,
                ParticleOptions burstParticle,
                ParticleOptions accentParticle,
                ChatFormatting formatting,
                String translationKey,
                float pitch,
                ResourceKey<DamageType> damageType
        ) {
            this.id = id;
            this.customModelData = customModelData;
            this.particleColor = particleColor;
            this.secondaryParticleColor = secondaryParticleColor;
            this.burstParticle = burstParticle;
            this.accentParticle = accentParticle;
            this.formatting = formatting;
            this.translationKey = translationKey;
            this.pitch = pitch;
            this.damageType = damageType;
        }

        /**
         * Compares against the lowercased input, so "RED" and "red" match. Any unknown id falls
         * back to RED instead of failing.
         */
        private static SpellMode byId(String id) {
            for (SpellMode mode : values()) {
                if (mode.id.equals(id.toLowerCase(Locale.ROOT))) {
                    return mode;
                }
            }
            return RED;
        }

        /**
         * Wraps around: red to blue, blue to green, green back to red.
         */
        private SpellMode next() {
            SpellMode[] modes = values();
            return modes[(ordinal() + 1) % modes.length];
        }

        private String translationKey() {
            return translationKey;
        }

        /**
         * Uses the same base + charge * bonus formula as the cast routines, reading the current
         * tuning fields.
         */
        private double targetRange(float charge) {
            return switch (this) {
                case RED -> EMBER_LANCE_BASE_RANGE + charge * EMBER_LANCE_CHARGED_RANGE_BONUS;
                case BLUE -> FROST_BURST_BASE_RANGE + charge * FROST_BURST_CHARGED_RANGE_BONUS;
                case GREEN -> LIFE_BLOOM_BASE_RANGE + charge * LIFE_BLOOM_CHARGED_RANGE_BONUS;
            };
        }

        /**
         * Puts the mode's float as the only entry of the floats list, with the flag, string and
         * color lists empty.
         */
        private CustomModelData customModelData() {
            return new CustomModelData(List.of(customModelData), List.of(), List.of(), List.of());
        }

        private DustParticleOptions dust(float scale) {
            return new DustParticleOptions(particleColor, scale);
        }

        private DustParticleOptions secondaryDust(float scale) {
            return new DustParticleOptions(secondaryParticleColor, scale);
        }
    }
}
