/*
 * Overrides Enchantment.areCompatible for a few item-specific pairs while an anvil or enchanting
 * table has published its target through EnchantingContext; with no target, the vanilla check runs
 * unchanged. On the eight bully chestplates, any pair drawn from Protection, Fire, Blast and
 * Projectile Protection is allowed. On the Antimatter scythe, Sharpness may sit with Breach or
 * with Density. The hook only ever forces true, so every other pair falls back to vanilla rules.
 */
package net.solnevo.bully.mixin;

import net.solnevo.bully.enchantment.EnchantingContext;
import net.solnevo.bully.enchantment.ModEnchantments;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public class EnchantmentMixin {
	/**
	 * isModChestplate accepts all eight of these chestplates.
	 */
	private static final Identifier ANTIMATTER_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "antimatter_chestplate");
	private static final Identifier AETHERALD_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "aetherald_chestplate");
	private static final Identifier AURONYX_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "auronyx_chestplate");
	private static final Identifier FERALYTH_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "feralyth_chestplate");
	private static final Identifier FLUXITE_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "fluxite_chestplate");
	private static final Identifier MYSTRALITE_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "mystralite_chestplate");
	private static final Identifier NEBULAZUL_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "nebulazul_chestplate");
	private static final Identifier VOIDCRIST_CHESTPLATE_ID = Identifier.fromNamespaceAndPath("bully", "voidcrist_chestplate");
	/**
	 * Items are compared by registry id, so these checks need no reference to the item objects
	 * themselves.
	 */
	private static final Identifier ANTIMATTER_SCYTHE_ID = Identifier.fromNamespaceAndPath("bully", "antimatter_scythe");


	@Inject(method = "areCompatible", at = @At("HEAD"), cancellable = true)
	private static void bully$areCompatible(Holder<Enchantment> first, Holder<Enchantment> second,
			CallbackInfoReturnable<Boolean> cir) {
		// Null outside the windows bracketed by AnvilMenuMixin and EnchantmentHelperMixin, which
		// keeps this hook inert for other callers.
		ItemStack target = EnchantingContext.getTargetStack();

		if (target == null) {
			return;
		}

		// Returns right away so the scythe checks below are not evaluated once a chestplate pair
		// has matched.
		if (isProtectionEnchantment(first) && isProtectionEnchantment(second) && isModChestplate(target)) {
			cir.setReturnValue(true);

			return;
		}

		// Each check below tests set membership on both sides, so Breach with Density is not
		// covered: Density fails isBreachOrSharpness and Breach fails isDensityOrSharpness,
		// leaving vanilla to decide.
		if (isBreachOrSharpness(first) && isBreachOrSharpness(second) && isAntimatterScythe(target)) {
			cir.setReturnValue(true);
		}

		if (isDensityOrSharpness(first) && isDensityOrSharpness(second) && isAntimatterScythe(target)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Matches the four vanilla protection enchantments by registry key and is applied to both
	 * sides of a pair in the chestplate exception.
	 */
	private static boolean isProtectionEnchantment(Holder<Enchantment> enchantment) {
		return enchantment.is(Enchantments.PROTECTION) ||
				enchantment.is(Enchantments.FIRE_PROTECTION) ||
				enchantment.is(Enchantments.BLAST_PROTECTION) ||
				enchantment.is(Enchantments.PROJECTILE_PROTECTION);
	}

	private static boolean isCrossbowEnchantment(Holder<Enchantment> enchantment) {
		return enchantment.is(Enchantments.MULTISHOT) ||
				enchantment.is(Enchantments.POWER) ||
				enchantment.is(Enchantments.FLAME) ||
				enchantment.is(Enchantments.INFINITY) ||
				enchantment.is(Enchantments.PIERCING);
	}

	/**
	 * Holder.is with an Identifier compares the holder's registry key, so a stack of any of the
	 * eight listed items matches whatever components it carries.
	 */
	private static boolean isModChestplate(ItemStack stack) {
		Holder<Item> holder = stack.typeHolder();

		return holder.is(ANTIMATTER_CHESTPLATE_ID) ||
				holder.is(AETHERALD_CHESTPLATE_ID) ||
				holder.is(AURONYX_CHESTPLATE_ID) ||
				holder.is(FERALYTH_CHESTPLATE_ID) ||
				holder.is(FLUXITE_CHESTPLATE_ID) ||
				holder.is(MYSTRALITE_CHESTPLATE_ID) ||
				holder.is(NEBULAZUL_CHESTPLATE_ID) ||
				holder.is(VOIDCRIST_CHESTPLATE_ID);
	}

	/**
	 * Accepts the same eight chestplate ids as isModChestplate.
	 */
	private static boolean isAntimatterArmor(ItemStack stack) {
		Holder<Item> holder = stack.typeHolder();

		return holder.is(ANTIMATTER_CHESTPLATE_ID) ||
				holder.is(AETHERALD_CHESTPLATE_ID) ||
				holder.is(AURONYX_CHESTPLATE_ID) ||
				holder.is(FERALYTH_CHESTPLATE_ID) ||
				holder.is(FLUXITE_CHESTPLATE_ID) ||
				holder.is(MYSTRALITE_CHESTPLATE_ID) ||
				holder.is(NEBULAZUL_CHESTPLATE_ID) ||
				holder.is(VOIDCRIST_CHESTPLATE_ID);
	}

	private static boolean isAntimatterScythe(ItemStack stack) {
		return stack.typeHolder().is(ANTIMATTER_SCYTHE_ID);
	}

	private static boolean isDensityOrSharpness(Holder<Enchantment> enchantment) {
		return enchantment.is(Enchantments.DENSITY) || enchantment.is(Enchantments.SHARPNESS);
	}

	private static boolean isBreachOrSharpness(Holder<Enchantment> enchantment) {
		return enchantment.is(Enchantments.BREACH) || enchantment.is(Enchantments.SHARPNESS);
	}

	private static boolean isMaceGuard(Holder<Enchantment> enchantment) {
		return enchantment.is(ModEnchantments.MACE_GUARD);
	}

	/**
	 * True when one side is Mace Guard and the other is one of the four protection enchantments,
	 * in either order.
	 */
	private static boolean isMaceGuardAndProtection(Holder<Enchantment> first, Holder<Enchantment> second) {
		return (isMaceGuard(first) && isProtectionEnchantment(second)) ||
				(isProtectionEnchantment(first) && isMaceGuard(second));
	}
}
