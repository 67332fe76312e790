// Stand-in for Minecraft's SmithingTemplateItem: a template whose tooltip says what it upgrades and with what.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.TooltipDisplay;

public class SmithingTemplateItem extends Item {
    private final Component appliesTo;
    private final Component ingredients;
    private final Component upgradeDescription;

    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription, Component baseSlotDescription,
            List<Identifier> baseSlotEmptyIcons, List<Identifier> additionalSlotEmptyIcons, Item.Properties properties) {
        super(properties);
        this.appliesTo = appliesTo;
        this.ingredients = ingredients;
        this.upgradeDescription = upgradeDescription;
    }

    public static SmithingTemplateItem createArmorTrimTemplate(Item.Properties properties) {
        return new SmithingTemplateItem(Component.translatable("item.minecraft.smithing_template.armor_trim.applies_to"),
                Component.translatable("item.minecraft.smithing_template.armor_trim.ingredients"),
                Component.translatable("item.minecraft.smithing_template.armor_trim.base_slot_description"),
                Component.translatable("item.minecraft.smithing_template.armor_trim.additions_slot_description"),
                List.of(), List.of(), properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // Unlike the game, no heading, blank line or "Applies to:" and "Ingredients:" titles are
        // added, and the three components are not indented.
        tooltip.accept(upgradeDescription);
        tooltip.accept(appliesTo);
        tooltip.accept(ingredients);
    }
}
