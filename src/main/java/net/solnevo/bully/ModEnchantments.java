/*
 * Holds a registry key with identifier bully:mace_guard and, given a registry access object, looks
 * that key up in the registry that class_7924.field_41265 selects.
 */
package net.solnevo.bully;

import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7871;
import net.minecraft.class_7924;

public final class ModEnchantments {
	public static class_6880<class_1887> MACE_GUARD;
	public static final class_5321<class_1887> MACE_GUARD_KEY = class_5321.method_29179(
			class_7924.field_41265,
			class_2960.method_60655("bully", "mace_guard")
	);

	private ModEnchantments() {
	}

	/**
	 * Nothing is cached: each call fetches the registry from the given registry access and looks
	 * MACE_GUARD_KEY up there.
	 */
	public static class_6880.class_6883<class_1887> getMaceGuard(class_5455 registryAccess) {
		class_7871<class_1887> enchantments = registryAccess.method_30530(class_7924.field_41265);
		return enchantments.method_46747(MACE_GUARD_KEY);
	}
}
