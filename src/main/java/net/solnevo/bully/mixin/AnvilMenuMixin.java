/*
 * Adds sword coating to the anvil and passes the anvil's left input to the enchantment
 * compatibility check. When slot 0 holds a sword and slot 1 holds a coating potion with effects,
 * createResult is cut short and the result becomes a copy of the sword carrying a SwordCoating.
 * Otherwise slot 0 is published through EnchantingContext at the start of createResult and cleared
 * at its return, so vanilla merging runs with it in place. mayPickup is widened so a zero-cost
 * coating result can still be taken.
 */
package net.solnevo.bully.mixin;

import net.solnevo.bully.enchantment.EnchantingContext;
import net.solnevo.bully.item.SwordCoating;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {

	@Shadow @Final private DataSlot cost;
	/**
	 * Vanilla onTake shrinks the addition by this count when it is positive and empties the slot
	 * otherwise, so setting it to 1 below takes a single potion from a stack.
	 */
	@Shadow private int repairItemCountCost;

	// a coating potion in the second slot coats the sword; one potion is consumed per application
	@Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
	private void bully$setAnvilTarget(CallbackInfo ci) {
		ItemCombinerMenuAccessor menu = (ItemCombinerMenuAccessor) this;
		ItemStack target = menu.bully$getInputSlots().getItem(0);
		ItemStack addition = menu.bully$getInputSlots().getItem(1);
		PotionContents contents = addition.get(DataComponents.POTION_CONTENTS);

		// A potion without effects falls through to vanilla handling, so it never produces a
		// coated result.
		if (target.is(ItemTags.SWORDS) && addition.is(SwordCoating.COATING_POTIONS)
				&& contents != null && contents.hasEffects()) {
			ItemStack preview = target.copy();
			preview.set(SwordCoating.TYPE, new SwordCoating(contents, SwordCoating.hitsFor(contents)));
			menu.bully$getResultSlots().setItem(0, preview);
			this.cost.set(SwordCoating.ANVIL_COST);
			this.repairItemCountCost = 1;
			// Cancelling skips vanilla createResult entirely, so no enchantment merge or rename
			// cost is added. This branch never sets the enchanting context, so there is nothing to
			// clear.
			ci.cancel();

			return;
		}

		// expose slot 0 to the enchantment compatibility check while the result is computed
		EnchantingContext.setTargetStack(target);
	}

	@Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
	private void bully$allowFreeCoating(Player player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
		ItemStack result = ((ItemCombinerMenuAccessor) this).bully$getResultSlots().getItem(0);

		// Vanilla refuses pickup when the cost is 0. This returns true only for a coated result
		// with a coating potion still in slot 1, and otherwise leaves the vanilla check to decide.
		if (this.cost.get() == 0 && result.has(SwordCoating.TYPE)
				&& ((ItemCombinerMenuAccessor) this).bully$getInputSlots().getItem(1).is(SwordCoating.COATING_POTIONS)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Paired with the HEAD injection above, so the target stack does not carry into compatibility
	 * checks outside this anvil computation.
	 */
	@Inject(method = "createResult", at = @At("RETURN"))
	private void bully$clearAnvilTarget(CallbackInfo ci) {
		EnchantingContext.clearTargetStack();
	}
}
