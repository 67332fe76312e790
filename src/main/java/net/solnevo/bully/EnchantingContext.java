package net.solnevo.bully;

import net.minecraft.class_1799;

/**
 * Thread-local storage for the target item being enchanted.
 */
public final class EnchantingContext {
	private static final ThreadLocal<class_1799> TARGET_STACK = new ThreadLocal<>();

	private EnchantingContext() {
	}

	/**
	 * Sets the target ItemStack for the current enchanting operation.
	 */
	public static void setTargetStack(class_1799 stack) {
		TARGET_STACK.set(stack);
	}

	/**
	 * Clears the target ItemStack after the enchanting operation completes.
	 */
	public static void clearTargetStack() {
		// remove() drops this thread's entry entirely, so a reused thread keeps no stale stack.
		TARGET_STACK.remove();
	}

	/**
	 * Gets the current target ItemStack being enchanted.
	 */
	public static class_1799 getTargetStack() {
		// Null when no stack was set on the calling thread.
		return TARGET_STACK.get();
	}
}
