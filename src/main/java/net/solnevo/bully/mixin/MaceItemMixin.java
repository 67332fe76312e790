/*
 * Reduces the mace's bonus damage against living targets by their Mace Guard levels. The bonus
 * vanilla computed is multiplied by 1 minus 0.04 per level, floored at 0: 5 levels keep 80
 * percent, and 25 or more remove the bonus. Non-living targets and bonuses of zero or less are
 * left unchanged.
 */
package net.solnevo.bully.mixin;

import net.solnevo.bully.enchantment.ModEnchantments;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MaceItem.class)
public abstract class MaceItemMixin {

	// Mace Guard: each level on the target reduces the mace's attack damage bonus.
	private static final float REDUCTION_PER_LEVEL = 0.04F;

	@Inject(method = "getAttackDamageBonus", at = @At("RETURN"), cancellable = true)
	private void bully$maceGuard(Entity target, float damage, DamageSource source,
			CallbackInfoReturnable<Float> cir) {
		if (!(target instanceof LivingEntity living) || cir.getReturnValueF() <= 0.0F) {
			return;
		}

		// The total level as ModEnchantments reports it for this target; at 0, no reduction
		// applies.
		int levels = ModEnchantments.getTotalMaceGuardLevel(living);

		if (levels > 0) {
			cir.setReturnValue(cir.getReturnValueF() * Math.max(0.0F, 1.0F - REDUCTION_PER_LEVEL * levels));
		}
	}
}
