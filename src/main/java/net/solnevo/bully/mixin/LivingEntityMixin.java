/*
 * Hooks LivingEntity for several bully movement, combat and effect rules. After each travel step,
 * a fall-flying entity wearing the Antimatter elytra has its horizontal velocity scaled. After
 * actuallyHurt, melee hits apply the weapon's SwordCoating and the Pull enchantment adds velocity
 * toward the attacker. Healing amounts pass through ModEffects.healMultiplier, and Regeneration
 * cannot be applied while Grievous Wounds is active.
 */
package net.solnevo.bully.mixin;

import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.enchantment.ModEnchantments;
import net.solnevo.bully.item.SwordCoating;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
	private static final Identifier ANTIMATTER_ELYTRA_ID = Identifier.fromNamespaceAndPath("bully", "antimatter_elytra");
	/**
	 * Scales x and z only; at 1.0 the glide velocity is set back to exactly what vanilla travel
	 * produced.
	 */
	private static final double HORIZONTAL_GLIDE_MULTIPLIER = 1.0D;

	// scales horizontal glide speed while flying with the Antimatter elytra
	@Inject(method = "travel", at = @At("TAIL"))
	private void bully$boostAntimatterElytra(Vec3 input, CallbackInfo ci) {
		LivingEntity self = (LivingEntity) (Object) this;

		if (!self.isFallFlying()) {
			return;
		}

		if (!self.getItemBySlot(EquipmentSlot.CHEST).typeHolder().is(ANTIMATTER_ELYTRA_ID)) {
			return;
		}

		// Vertical speed is kept, so the multiplier changes horizontal glide speed but not sink
		// rate.
		Vec3 out = self.getDeltaMovement();
		self.setDeltaMovement(new Vec3(
				out.x * HORIZONTAL_GLIDE_MULTIPLIER,
				out.y,
				out.z * HORIZONTAL_GLIDE_MULTIPLIER));
	}

	@Inject(method = "actuallyHurt", at = @At("TAIL"))
	private void bully$pullTarget(ServerLevel level, DamageSource source, float amount, CallbackInfo ci) {
		LivingEntity target = (LivingEntity) (Object) this;

		// Damage with no living source stops here, since both the coating and the pull need an
		// attacker.
		if (!(source.getEntity() instanceof LivingEntity attacker)) {
			return;
		}

		ItemStack weapon = source.getWeaponItem();

		// A null or empty weapon stops here, so neither coating nor Pull applies to unarmed
		// damage.
		if (weapon == null || weapon.isEmpty()) {
			return;
		}

		// A melee hit applies the weapon's coating. Only melee damage does, so the coating's own
		// instant damage, dealt by the same attacker, does not apply it again.
		if (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK)) {
			SwordCoating.onHit(level, weapon, target, attacker);
		}

		Holder.Reference<Enchantment> pull = ModEnchantments.getPull(level.registryAccess());
		int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(pull, weapon);

		// A level of zero or below means the weapon lacks Pull.
		if (enchantLevel <= 0) {
			return;
		}

		double dx = attacker.getX() - target.getX();
		double dy = attacker.getEyeY() - target.getEyeY();
		double dz = attacker.getZ() - target.getZ();
		// Measured eye to eye, so a height difference between attacker and target also yields a
		// vertical component.
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

		// Guards the divisions below when attacker and target occupy the same spot.
		if (distance < 0.0001D) {
			return;
		}

		// Example: level 2 with the attacker 3 blocks east at equal eye height gives strength
		// 0.26, distance 3 and a pull of (0.26, 0, 0). Level 1 starts at 0.18, and the vertical
		// part is always cut to 45 percent.
		double strength = 0.18D + 0.08D * (enchantLevel - 1);
		Vec3 pullVector = new Vec3(
				dx / distance * strength,
				dy / distance * strength * 0.45D,
				dz / distance * strength);

		// The pull is added to the existing velocity, so it stacks with vanilla knockback. For
		// player attacks, PlayerPullMixin's hook at the end of attack runs later and can set the
		// velocity outright, replacing this sum.
		target.setDeltaMovement(target.getDeltaMovement().add(pullVector));
	}

	@ModifyVariable(method = "heal", at = @At("HEAD"), argsOnly = true)
	private float bully$grievousWoundsHeal(float amount) {
		// Rewrites the amount before heal uses it, so every heal call, including Regeneration
		// ticks, is scaled.
		return amount * ModEffects.healMultiplier((LivingEntity) (Object) this);
	}

	@Inject(method = "canBeAffected", at = @At("HEAD"), cancellable = true)
	private void bully$blockRegeneration(MobEffectInstance instance, CallbackInfoReturnable<Boolean> cir) {
		// Returning false makes addEffect reject Regeneration while Grievous Wounds is present;
		// other effects still go through the vanilla check.
		if (instance.is(MobEffects.REGENERATION)
				&& ((LivingEntity) (Object) this).hasEffect(ModEffects.GRIEVOUS_WOUNDS)) {
			cir.setReturnValue(false);
		}
	}
}
