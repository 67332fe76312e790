/*
 * Reworks Pull for player melee attacks on the server by bracketing Player.attack. At the head,
 * the target's velocity is recorded if the main-hand item has Pull. At the tail, a target that was
 * nearly still horizontally gets that velocity back, replacing the hit's knockback. A faster
 * target is turned toward the attacker and sped up by level. The pre-hit velocity field carries
 * state between the two hooks and is reset at the start and end of each attack.
 */
package net.solnevo.bully.mixin;

import net.solnevo.bully.enchantment.ModEnchantments;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerPullMixin {

	// Targets slower than this before the hit get their pre-hit velocity back;
	// faster ones are redirected toward the attacker.
	@Unique
	private static final double BULLY_PULL_MOVING_THRESHOLD = 0.08D;
	@Unique
	private static final double BULLY_PULL_SPEED_PER_LEVEL = 0.2D;

	@Unique
	private Vec3 bully$pullPreHitVelocity;
	/**
	 * Read only while bully$pullPreHitVelocity is non-null, and both are written together in the
	 * capture hook.
	 */
	@Unique
	private int bully$pullLevel;

	// Records the target's velocity before the hit so it can be restored or redirected afterwards.
	@Inject(method = "attack", at = @At("HEAD"))
	private void bully$capturePull(Entity target, CallbackInfo ci) {
		// Reset first, so a skipped capture cannot leave an earlier attack's velocity for the tail
		// hook.
		bully$pullPreHitVelocity = null;
		Player self = (Player) (Object) this;

		// Only the server-side attack records anything; client calls and non-living targets leave
		// the field null.
		if (self.level().isClientSide() || !(target instanceof LivingEntity living)) {
			return;
		}

		int level = bully$pullLevel(self.getMainHandItem(), self);

		if (level > 0) {
			bully$pullLevel = level;
			bully$pullPreHitVelocity = living.getDeltaMovement();
		}
	}

	@Inject(method = "attack", at = @At("TAIL"))
	private void bully$applyPull(Entity target, CallbackInfo ci) {
		Vec3 preHit = bully$pullPreHitVelocity;
		bully$pullPreHitVelocity = null;

		if (preHit == null || !(target instanceof LivingEntity living)) {
			return;
		}

		Player self = (Player) (Object) this;
		// Horizontal speed only, so vertical motion does not count toward the threshold.
		double speed = Math.sqrt(preHit.x * preHit.x + preHit.z * preHit.z);

		if (speed < BULLY_PULL_MOVING_THRESHOLD) {
			// Restoring the pre-hit velocity cancels the hit's knockback, leaving a slow target
			// moving as it was.
			living.setDeltaMovement(preHit);

			return;
		}

		double dx = self.getX() - living.getX();
		double dz = self.getZ() - living.getZ();
		double flat = Math.sqrt(dx * dx + dz * dz);

		// Guards the divisions below when attacker and target share the same horizontal position;
		// the target then keeps whatever velocity the hit left.
		if (flat < 0.0001D) {
			return;
		}

		// Example: pre-hit (0.3, 0.1, 0.4) has speed 0.5, so at level 2 the target moves toward
		// the attacker at 0.5 times 1.4, which is 0.7, with y staying 0.1, since y is capped only
		// at 0.4.
		double pullSpeed = speed * (1.0D + BULLY_PULL_SPEED_PER_LEVEL * bully$pullLevel);
		living.setDeltaMovement(
				dx / flat * pullSpeed,
				Math.min(0.4D, preHit.y),
				dz / flat * pullSpeed);
	}

	@Unique
	private static int bully$pullLevel(ItemStack stack, Player player) {
		// lookupOrThrow and getOrThrow throw when the enchantment registry or the Pull key is
		// absent, rather than yielding level 0.
		return EnchantmentHelper.getItemEnchantmentLevel(
				player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
						.getOrThrow(ModEnchantments.PULL_KEY), stack);
	}
}
