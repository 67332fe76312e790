/*
 * Publishes the item being enchanted at an enchanting table through EnchantingContext for the span
 * of EnchantmentHelper.selectEnchantment. This lets EnchantmentMixin's areCompatible hook relax
 * compatibility for specific items while the offered list is built. The stack is set at the head
 * and cleared on return, the same pairing AnvilMenuMixin uses around createResult.
 */
package net.solnevo.bully.mixin;

import java.util.List;
import java.util.stream.Stream;

import net.solnevo.bully.enchantment.EnchantingContext;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public class EnchantmentHelperMixin {

	// expose the stack to the enchantment compatibility check while the
	// enchantment table list is generated
	@Inject(method = "selectEnchantment", at = @At("HEAD"))
	private static void bully$setEnchantingTarget(
			RandomSource random,
			ItemStack stack,
			int level,
			Stream<Holder<Enchantment>> possibleEnchantments,
			CallbackInfoReturnable<List<EnchantmentInstance>> cir
	) {
		// Stored before the random picks and pair filtering begin, so each areCompatible call made
		// during selection sees this stack.
		EnchantingContext.setTargetStack(stack);
	}

	@Inject(method = "selectEnchantment", at = @At("RETURN"))
	private static void bully$clearEnchantingTarget(
			RandomSource random,
			ItemStack stack,
			int level,
			Stream<Holder<Enchantment>> possibleEnchantments,
			CallbackInfoReturnable<List<EnchantmentInstance>> cir
	) {
		// Without clearing, a later areCompatible call from unrelated code would still apply the
		// item-specific exceptions.
		EnchantingContext.clearTargetStack();
	}
}
