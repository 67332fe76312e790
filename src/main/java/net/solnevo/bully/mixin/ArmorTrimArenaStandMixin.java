/*
 * Makes armor stands tagged bully:trim_arena immune to server-side damage. hurtServer returns
 * false at its head for them, skipping vanilla handling such as breaking the stand, while untagged
 * stands take damage as usual.
 */
package net.solnevo.bully.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ArmorStand.class)
public abstract class ArmorTrimArenaStandMixin {

	@Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
	private void bully$protectExhibition(ServerLevel level, DamageSource source, float amount,
			CallbackInfoReturnable<Boolean> cir) {
		if (((ArmorStand) (Object) this).entityTags().contains("bully:trim_arena")) {
			cir.setReturnValue(false);
		}
	}
}
