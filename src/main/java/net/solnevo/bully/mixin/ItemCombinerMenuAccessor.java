/*
 * Gives access to ItemCombinerMenu's input and result containers. AnvilMenuMixin casts the anvil
 * to this interface to read both inputs and write the preview result.
 */
package net.solnevo.bully.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {

	@Accessor("inputSlots")
	Container bully$getInputSlots();

	@Accessor("resultSlots")
	ResultContainer bully$getResultSlots();
}
