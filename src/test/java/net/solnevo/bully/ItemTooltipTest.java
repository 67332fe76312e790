/*
 * Builds tooltips for the Aetherald sword and checks the mod's changes to them. Sharpness is
 * folded into the attack damage line, holding Shift splits the bonus onto a line of its own, and a
 * coating adds its remaining hits and its potion effects with scaled duration. The Shift state
 * lives on the shared Minecraft instance, so it is released after every test.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.item.SwordCoating;

class ItemTooltipTest {
    @AfterEach
    void releaseShift() {
        // Without this reset, a test that pressed Shift would change the lines seen by the next
        // test.
        Minecraft.getInstance().setShiftDown(false);
    }

    /**
     * Lines are read as plain strings, built with an empty context, no player and the normal flag.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private static ItemStack sword(int sharpness) {
        ItemStack sword = new ItemStack(ModItems.AETHERALD_SWORD);
        sword.enchant(RegistryAccess.get().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SHARPNESS), sharpness);
        return sword;
    }

    @Test
    void sharpnessIsAddedToTheAttackDamageLine() {
        // Base damage 10 plus Sharpness III's 2 gives 12, shown on one line with a hint to press
        // Shift.
        assertEquals(List.of("Aetherald Sword", " 12 Attack Damage (for more details press Shift)", " 1.8 Attack Speed"), tooltip(sword(3)));
    }

    @Test
    void shiftShowsTheBonusApartAndCommaNumbersAreRead() {
        Minecraft.getInstance().setShiftDown(true);
        // With Shift held, Sharpness IV's bonus of 2.5 gets its own line and the base 10 stays
        // unchanged.
        assertEquals(List.of("Aetherald Sword", " 10 Attack Damage", " +2.5 Attack Damage (Sharpness)", " 1.8 Attack Speed"), tooltip(sword(4)));

        Minecraft.getInstance().setShiftDown(false);
        List<Component> lines = new ArrayList<>(List.of(Component.literal(" 1.8 Attack Speed"), Component.literal(" 7,5 Attack Damage")));
        ItemTooltipCallback.EVENT.invoker().getTooltip(sword(1), Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        assertEquals(List.of(" 1.8 Attack Speed", " 8.5 Attack Damage (for more details press Shift)"), lines.stream().map(Component::getString).toList());
    }

    @Test
    void aCoatedSwordShowsItsHitsAndScaledEffects() {
        ItemStack sword = new ItemStack(ModItems.AETHERALD_SWORD);
        sword.set(SwordCoating.TYPE, new SwordCoating(new PotionContents(ModEffects.LONG_GRIEVOUS_WOUNDS_POTION), 7));
        // The Sharpness-free sword keeps its plain damage line, and the coating lines follow the
        // stats.
        assertEquals(List.of("Aetherald Sword", " 10 Attack Damage", " 1.8 Attack Speed", "Coating: 7 hits left", "Grievous Wounds (0:37)"),
                tooltip(sword), "no Sharpness: the damage line stays; 3000 ticks at the 0.25 duration scale last 37 s");
    }
}
