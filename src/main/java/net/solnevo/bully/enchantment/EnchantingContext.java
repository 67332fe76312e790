/*
 * Holds one item stack per thread through static set, get and clear calls; get returns null on a
 * thread that never set one or after clearing.
 */
package net.solnevo.bully.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantingContext {
    private static final ThreadLocal<ItemStack> TARGET_STACK = new ThreadLocal<>();

    private EnchantingContext() {
    }

    public static void setTargetStack(ItemStack stack) {
        TARGET_STACK.set(stack);
    }

    public static void clearTargetStack() {
        TARGET_STACK.remove();
    }

    public static ItemStack getTargetStack() {
        return TARGET_STACK.get();
    }
}
