/*
 * Client-side setup that registers client hooks and a tooltip listener. For every tooltip, the
 * listener first edits the attack damage line in place for Sharpness. It then appends the sword
 * coating lines at the end of the list.
 */
package net.solnevo.bully;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.solnevo.bully.client.BurningShieldParticle;
import net.solnevo.bully.client.MagicWandVisuals;
import net.solnevo.bully.client.PortableClient;
import net.solnevo.bully.client.UtilityMenuClient;
import net.solnevo.bully.item.SwordCoating;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class BullyClient implements ClientModInitializer {

	/**
	 * Color given to the rewritten or added damage text.
	 */
	private static final int DAMAGE_YELLOW = 0xCD8D0D;

	@Override
	public void onInitializeClient() {
		UtilityMenuClient.register();
		PortableClient.register();
		BurningShieldParticle.registerFactory();
		MagicWandVisuals.register();
		ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
			addSharpnessDamage(stack, lines);
			SwordCoating coating = stack.get(SwordCoating.TYPE);
			if (coating != null) {
				// The remaining hit count from the coating fills the translation's argument.
				lines.add(Component.translatable("item.bully.sword_coating", coating.hits()).withStyle(ChatFormatting.DARK_PURPLE));
				// Effect durations are always scaled by DURATION_SCALE.
				PotionContents.addPotionTooltip(coating.contents().getAllEffects(), lines::add, SwordCoating.DURATION_SCALE, context.tickRate());
			}
		});
	}

	/**
	 * Matches the first number in a line, with an optional decimal part after a dot or a comma,
	 * such as 7, 8.5 or 8,5.
	 */
	private static final Pattern NUMBER = Pattern.compile("\\d+(?:[.,]\\d+)?");

	// Adds the Sharpness bonus to the attack damage line: with Shift held it is
	// shown as a separate "+N Damage (Sharpness)" line, otherwise folded into the
	// total with a "(for more details press Shift)" hint.
	private static void addSharpnessDamage(ItemStack stack, List<Component> lines) {
		ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
		int level = 0;
		// level stays 0 when Sharpness is absent, and the method then returns with the lines
		// untouched.
		for (Holder<Enchantment> enchantment : enchantments.keySet()) {
			if (enchantment.is(Enchantments.SHARPNESS)) level = enchantments.getLevel(enchantment);
		}
		if (level <= 0) return;
		Component damageName = Component.translatable("attribute.name.attack_damage");
		for (int i = 0; i < lines.size(); i++) {
			String text = lines.get(i).getString();
			Matcher number = NUMBER.matcher(text);
			// Only the first line that holds both the localized attack damage name and a number is
			// changed.
			if (text.contains(damageName.getString()) && number.find()) {
				// Level 1 gives 1.0, level 3 gives 1 + 0.5 * 2 = 2.0, and level 5 gives 3.0.
				double bonus = 1.0 + 0.5 * (level - 1);
				String bonusText = format(bonus);
				if (Minecraft.getInstance().hasShiftDown()) {
					lines.add(i + 1, Component.literal(" +" + bonusText + " ").append(damageName).withColor(DAMAGE_YELLOW)
							.append(Component.literal(" (").append(Component.translatable("enchantment.minecraft.sharpness")).append(")").withColor(0x888888)));
				} else {
					// The comma becomes a dot so parseDouble accepts it; a line reading 7 with
					// level 3 becomes 7 + 2.0 = 9.
					double total = Double.parseDouble(number.group().replace(',', '.')) + bonus;
					lines.set(i, Component.literal(text.substring(0, number.start()) + format(total) + text.substring(number.end())).withColor(DAMAGE_YELLOW)
							.append(Component.literal(" (for more details press Shift)").withColor(0x888888).withStyle(ChatFormatting.ITALIC)));
				}
				return;
			}
		}
	}

	private static String format(double value) {
		// Whole values print without decimals, so 9.0 shows as 9. Other values keep one decimal
		// with Locale.ROOT so a dot is used, and 8.5 stays 8.5.
		return value == (long) value ? Long.toString((long) value) : String.format(Locale.ROOT, "%.1f", value);
	}
}
