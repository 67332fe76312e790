/*
 * Counts how many enchantments survive when the anvil or the enchanting table is driven directly
 * on the mod's items, to check where the mod relaxes the game's rule that some enchantments
 * exclude each other. Each helper first lets the game build or merge an enchantment list, then
 * asserts that EnchantingContext holds no target stack any more. The tests therefore depend on
 * that context being set while a station works on an item and cleared once it is done. The tests
 * also check that Enchantment.areCompatible, called outside any station, still answers as the game
 * does.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.solnevo.bully.enchantment.EnchantingContext;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.item.ModTools;

class EnchantmentTest {
    private final TestWorld world = new TestWorld();

    /** How many enchantments the anvil's result has when two such items, enchanted apart, are combined. */
    private int anvil(Item item, ResourceKey<Enchantment> first, ResourceKey<Enchantment> second) {
        // Slots 0 and 1 are the anvil inputs and setting them makes the menu fill slot 2, the
        // output. The count returned is that output's enchantments, so 0 means the output carries
        // none.
        AnvilMenu anvil = new AnvilMenu(1, world.player(0, 0, 0).getInventory());
        anvil.getSlot(0).set(CombatTest.enchanted(item, first, 2));
        anvil.getSlot(1).set(CombatTest.enchanted(item, second, 2));
        // This runs after both slots are set, so the context must already be empty once the anvil
        // has worked out its result.
        assertNull(EnchantingContext.getTargetStack(), "cleared after the anvil");
        return EnchantmentHelper.getEnchantmentsForCrafting(anvil.getSlot(2).getItem()).keySet().size();
    }

    @Test
    void anvilJoinsProtectionsOnTheModsChestplatesAndSharpnessWithBreachOnTheScythe() {
        // Protection with Fire Protection, and Sharpness with Breach, normally exclude each other,
        // yet both enchantments stay on these two items.
        assertEquals(2, anvil(ModItems.ANTIMATTER_CHESTPLATE, Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION));
        assertEquals(2, anvil(ModItems.ANTIMATTER_SCYTHE, Enchantments.SHARPNESS, Enchantments.BREACH));
        assertFalse(Enchantment.areCompatible(CombatTest.enchantment(Enchantments.PROTECTION),
                CombatTest.enchantment(Enchantments.FIRE_PROTECTION)), "outside the anvil the game's rule stands");
    }

    @Test
    void elsewhereTheExclusiveSetsRule() {
        // Density with Sharpness merges on the antimatter scythe, but Breach with Density does
        // not. The same exclusive pairs also fail on the Aetherald scythe and the antimatter
        // helmet, so the exception is tied to particular items and pairs.
        assertEquals(2, anvil(ModItems.ANTIMATTER_SCYTHE, Enchantments.DENSITY, Enchantments.SHARPNESS));
        assertEquals(0, anvil(ModItems.ANTIMATTER_SCYTHE, Enchantments.BREACH, Enchantments.DENSITY));
        assertEquals(0, anvil(ModTools.AETHERALD.scythe(), Enchantments.SHARPNESS, Enchantments.BREACH));
        assertEquals(0, anvil(ModItems.ANTIMATTER_HELMET, Enchantments.PROTECTION, Enchantments.BLAST_PROTECTION));
    }

    /** How many enchantments the table puts on the item when it may offer these. */
    @SafeVarargs
    private int table(Item item, ResourceKey<Enchantment>... possible) {
        List<ItemStack> seen = new ArrayList<>();
        ItemStack stack = new ItemStack(item);
        // Seed 7 makes the random picks repeatable and 30 is the enchanting level. Through peek,
        // the context's target stack is recorded each time the game pulls a candidate, so the last
        // record shows what was set while the list was being built.
        int picked = EnchantmentHelper.selectEnchantment(RandomSource.create(7), stack, 30, Stream.of(possible)
                .map(CombatTest::enchantment).peek(e -> seen.add(EnchantingContext.getTargetStack()))).size();
        assertSame(stack, seen.getLast(), "set while the list is built");
        assertNull(EnchantingContext.getTargetStack(), "cleared after");
        return picked;
    }

    @Test
    void enchantingTableOffersTheModsCombinationsAndTheGamesRulesElsewhere() {
        // With seed 7 the Voidcrist chestplate takes all four protections, while the antimatter
        // helmet keeps the game's one-protection limit. The antimatter scythe takes two of its
        // three candidates and the Aetherald scythe only one.
        assertEquals(4, table(ModItems.VOIDCRIST_CHESTPLATE, Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION,
                Enchantments.BLAST_PROTECTION, Enchantments.PROJECTILE_PROTECTION));
        assertEquals(1, table(ModItems.ANTIMATTER_HELMET, Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION));
        assertEquals(2, table(ModItems.ANTIMATTER_SCYTHE, Enchantments.SHARPNESS, Enchantments.BREACH, Enchantments.DENSITY));
        assertEquals(1, table(ModTools.AETHERALD.scythe(), Enchantments.SHARPNESS, Enchantments.BREACH));
    }
}
