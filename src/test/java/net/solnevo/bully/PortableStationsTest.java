/*
 * Tests the portable station feature: a key press opens the first station block carried in the
 * player's inventory as a menu that works anywhere, arrows on its screen cycle through the other
 * carried stations, and taking an anvil result can wear a carried anvil down. Each test gets its
 * own TestWorld and joined player, puts items into inventory slots, and drives the client by
 * clicking the key mapping and the screen's widgets. It then checks that the server's
 * containerMenu matches the client screen and the slots PortableClient tracks. leave() closes
 * everything and puts back the two config values that tests change.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Fill;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.solnevo.bully.client.PortableClient;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.portable.CyclePortablePayload;
import net.solnevo.bully.portable.PortableAnvilMenu;
import net.solnevo.bully.portable.PortableCraftingMenu;
import net.solnevo.bully.portable.PortableGrindstoneMenu;
import net.solnevo.bully.portable.PortableLoomMenu;
import net.solnevo.bully.portable.PortableStations;

class PortableStationsTest {
    private final TestWorld world = new TestWorld();
    /**
     * JUnit builds a new instance for each test method by default, so every test starts with its
     * own world and player.
     */
    private final ServerPlayer player = world.joinedPlayer(0, 64, 0);
    private final Minecraft client = Minecraft.getInstance();
    private final BullyConfig config = BullyConfig.get();
    /**
     * Both config values are read before any test edits them, so leave() can restore them for
     * later tests.
     */
    private final boolean enabled = config.utilityMenuEnabled;
    private final float fraction = config.portable.anvilDegradeUseFraction;

    @AfterEach
    void leave() {
        // The client keeps the last portable container id (and a claim the server never answered);
        // claim one no menu has, so later tests' menus get no arrows.
        player.closeContainer();
        PortableClient.sendCycle(0);
        PortableClient.resolve(-1);
        // Ends the client session so no screen or connection carries into the next test.
        client.disconnect();
        config.utilityMenuEnabled = enabled;
        config.portable.anvilDegradeUseFraction = fraction;
    }

    /**
     * Argument i goes into inventory slot i as a single fresh item, and a null leaves that slot
     * alone; carry(null, null, X) fills only slot 2.
     */
    private void carry(Item... items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                player.getInventory().setItem(i, new ItemStack(items[i]));
            }
        }
    }

    /**
     * click() only records the press; the client tick that follows is what handles it and sends
     * any open request.
     */
    private void pressKey() {
        KeyMapping.get("key.utilitymenu.utility_menu").click();
        client.tick();
    }

    private AbstractContainerScreen<?> screen() {
        // The cast fails for any screen that is not a container screen, and a null screen comes
        // back as null.
        return (AbstractContainerScreen<?>) client.gui.screen();
    }

    private AbstractWidget arrow(String label) {
        // Matches a child widget by its displayed text, and orElseThrow fails the test when no
        // such arrow exists.
        return screen().children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void click(String label) {
        AbstractWidget arrow = arrow(label);
        // Clicks one pixel inside the widget's corner with button 0 through the screen's own
        // mouseClicked, so the screen's hit test chooses the widget.
        screen().mouseClicked(new MouseButtonEvent(arrow.getX() + 1, arrow.getY() + 1, 0), false);
    }

    /** The menu slot showing the given inventory slot. */
    private static Slot slotOf(AbstractContainerMenu menu, Inventory inventory, int inventorySlot) {
        // Menu slot indexes differ from inventory indexes, so the slot is found by container
        // identity and the inventory index it shows.
        return menu.slots.stream().filter(s -> s.container == inventory && s.getContainerSlot() == inventorySlot).findFirst().orElseThrow();
    }

    /** Shift-clicks the carried stacks into the inputs, then picks up the result (the slot after the two inputs). */
    private ItemStack combine(int... inventorySlots) {
        AbstractContainerMenu menu = player.containerMenu;
        for (int inventorySlot : inventorySlots) {
            // QUICK_MOVE is a shift-click, which moves the whole stack from the inventory into the
            // station's inputs.
            menu.clicked(slotOf(menu, player.getInventory(), inventorySlot).index, 0, ClickType.QUICK_MOVE, player);
        }
        // A PICKUP on menu slot 2 puts the result on the cursor, and getCarried returns it.
        menu.clicked(2, 0, ClickType.PICKUP, player);
        return menu.getCarried();
    }

    private Holder<Enchantment> sharpness() {
        // Enchantments are registry holders, so the level's registry access is what supplies
        // Sharpness.
        return world.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SHARPNESS);
    }

    private ItemStack sharpSword() {
        ItemStack sword = new ItemStack(ModItems.AETHERALD_SWORD);
        sword.enchant(sharpness(), 1);
        return sword;
    }

    private List<Fill> tints() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Renders into a recording extractor with the mouse at 0,0, and the recorded fills come
        // back in draw order.
        screen().extractContents(graphics, 0, 0, 0);
        return graphics.fills;
    }

    private void assertSlots(int current, int prev, int next) {
        // Compares all three values as one list, so a failure shows current, previous and next
        // together.
        assertEquals(List.of(current, prev, next), List.of(PortableClient.currentSlot(), PortableClient.prevSlot(), PortableClient.nextSlot()));
    }

    private List<SoundEvent> sounds() {
        // Sounds played in the level, in the order they were played.
        return world.level.playedSounds.stream().map(Level.PlayedSound::sound).toList();
    }

    @Test
    void keyOpensTheFirstCarriedStationWithItsTitleAndSlots() {
        // Stations sit in slots 2, 5 and 9. The lowest slot opens, its previous station wraps
        // round to slot 9, and its next is slot 5, which gives (2, 9, 5).
        carry(null, null, Items.GRINDSTONE, null, null, Items.CRAFTING_TABLE, null, null, null, Items.ANVIL);
        pressKey();
        assertInstanceOf(PortableGrindstoneMenu.class, player.containerMenu);
        assertEquals("Repair & Disenchant", screen().getTitle().getString());
        assertEquals(player.containerMenu.containerId, screen().getMenu().containerId);
        assertSlots(2, 9, 5);
    }

    @Test
    void portableScreenGetsArrowsAndTintsTheStationSlots() {
        carry(Items.LOOM, Items.CRAFTING_TABLE, Items.STONECUTTER);
        pressKey();
        AbstractContainerScreen<?> screen = screen();
        // The expected layout is a 176 by 166 background centred on the screen, and the arrows
        // must sit fully outside it on the left and right.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 166) / 2;
        assertTrue(arrow("<").getX() + arrow("<").getWidth() <= left && arrow(">").getX() >= left + 176);
        Inventory inventory = client.player.getInventory();
        // Each pair is an inventory slot and the colour expected there. The loom in slot 0 is
        // current, so slot 2 is previous and slot 1 is next. Each fill covers the slot's 16 by 16
        // square, offset by the screen's left and top.
        List<Fill> expected = List.of(new int[][] {{2, 0x80FFAA00}, {1, 0x8055FFFF}, {0, 0x8055FF55}}).stream().map(t -> {
            Slot slot = slotOf(screen.getMenu(), inventory, t[0]);
            return new Fill(left + slot.x, top + slot.y, left + slot.x + 16, top + slot.y + 16, t[1]);
        }).toList();
        assertEquals(expected, tints());
    }

    @Test
    void arrowsCycleThroughTheStationsWrappingBothWays() {
        carry(Items.GRINDSTONE, Items.CRAFTING_TABLE, Items.LOOM);
        pressKey();
        click(">");
        assertInstanceOf(PortableCraftingMenu.class, player.containerMenu);
        assertEquals(player.containerMenu.containerId, screen().getMenu().containerId);
        assertSlots(1, 0, 2);
        click("<");
        click("<");
        assertInstanceOf(PortableLoomMenu.class, player.containerMenu);
        assertSlots(2, 1, 0);
        click(">");
        assertInstanceOf(PortableGrindstoneMenu.class, player.containerMenu);
    }

    @Test
    void portableGrindstoneDisenchantsAndStaysOpenFarAway() {
        player.getInventory().setItem(0, new ItemStack(Items.GRINDSTONE));
        player.getInventory().setItem(1, sharpSword());
        pressKey();
        AbstractContainerMenu menu = player.containerMenu;
        // The sword is shift-clicked into the grindstone, and the result taken has no Sharpness
        // left.
        ItemStack result = combine(1);
        assertEquals(ModItems.AETHERALD_SWORD, result.getItem());
        assertEquals(0, EnchantmentHelper.getItemEnchantmentLevel(sharpness(), result));

        // The player is moved far from any block and the server ticks. The same menu must still be
        // open, and the client must still show it.
        player.setPos(5000, 64, 5000);
        world.server.tickServer();
        assertSame(menu, player.containerMenu);
        assertEquals(menu.containerId, screen().getMenu().containerId);
    }

    @Test
    void takingAnAnvilResultWearsOneOfTheCarriedAnvils() {
        config.portable.anvilDegradeUseFraction = 0.12F;
        player.getInventory().setItem(0, new ItemStack(Items.ANVIL, 2));
        player.getInventory().setItem(1, sharpSword());
        player.getInventory().setItem(2, sharpSword());
        player.experienceLevel = 5;
        pressKey();
        assertInstanceOf(PortableAnvilMenu.class, player.containerMenu);
        ItemStack result = combine(1, 2);
        assertEquals(2, EnchantmentHelper.getItemEnchantmentLevel(sharpness(), result));
        assertEquals(3, player.experienceLevel);
        // One anvil leaves the stack of two in slot 0. The chipped anvil split off lands in slot
        // 1, which the sword left empty, and exactly one use sound plays.
        assertEquals(1, player.getInventory().getItem(0).getCount());
        assertEquals(Items.CHIPPED_ANVIL, player.getInventory().getItem(1).getItem());
        assertEquals(List.of(SoundEvents.ANVIL_USE), sounds());
    }

    @Test
    void openNeedsAStationTheSwitchAndNoScreenAndPrefersTheLeastDamagedAnvil() {
        // With no station carried, the press opens nothing and no screen appears.
        pressKey();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertNull(client.gui.screen());

        // A damaged anvil sits in slot 0, a loom in 1, an anvil in 4 and a chipped anvil in 6.
        carry(Items.DAMAGED_ANVIL, Items.LOOM, null, null, Items.ANVIL, null, Items.CHIPPED_ANVIL);
        config.utilityMenuEnabled = false;
        pressKey();
        assertSame(player.inventoryMenu, player.containerMenu);

        config.utilityMenuEnabled = true;
        // The undamaged anvil in slot 4 opens even though damaged ones come earlier. The loom is
        // then the only other station, so previous and next are both slot 1.
        pressKey();
        AbstractContainerMenu anvil = player.containerMenu;
        assertInstanceOf(PortableAnvilMenu.class, anvil);
        assertEquals("Repair & Name", screen().getTitle().getString());
        assertSlots(4, 1, 1);
        // When previous and next are the same slot, only one fill is drawn for it, followed by the
        // current station's fill.
        assertEquals(List.of(0x80FFAA00, 0x8055FF55), tints().stream().map(Fill::color).toList(), "the one other station is tinted once");
        pressKey();
        assertSame(anvil, player.containerMenu, "a press with a screen open is dropped");
    }

    @Test
    void cycleNeedsAnOpenPortableStationAndTheSwitch() {
        carry(Items.GRINDSTONE, Items.LOOM);
        pressKey();
        AbstractContainerMenu grindstone = player.containerMenu;
        config.utilityMenuEnabled = false;
        // With the switch off, a cycle request leaves the grindstone open.
        ClientPlayNetworking.send(new CyclePortablePayload(1));
        assertSame(grindstone, player.containerMenu);

        config.utilityMenuEnabled = true;
        // The portable screen is closed first so the vanilla anvil menu opens in its place.
        screen().onClose();
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new AnvilMenu(id, inventory), Component.literal("Anvil")));
        AbstractContainerMenu vanilla = player.containerMenu;
        ClientPlayNetworking.send(new CyclePortablePayload(1));
        assertSame(vanilla, player.containerMenu);
        assertTrue(screen().children().isEmpty(), "a vanilla menu gets no arrows");
        assertTrue(tints().isEmpty(), "nor tints");
    }

    @Test
    void aLaterMenuGivenTheOldPortableIdGetsNoArrows() {
        carry(Items.GRINDSTONE);
        pressKey();
        int portableId = player.containerMenu.containerId;
        screen().onClose();
        // The loop relies on container ids coming round again. It stops once a vanilla menu gets
        // the portable menu's old id, and that menu must still get no arrows.
        do {
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new AnvilMenu(id, inventory), Component.literal("Anvil")));
        } while (player.containerMenu.containerId != portableId);
        assertTrue(screen().children().isEmpty());
    }

    @Test
    void aWornAnvilFromAStackIsDroppedWhenTheInventoryIsFull() {
        config.portable.anvilDegradeUseFraction = 0.12F;
        // Slots 1 to 35 fill the rest of the 36-slot main inventory, so the worn anvil split from
        // the stack in slot 0 has nowhere to go.
        for (int i = 1; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        }
        player.getInventory().setItem(0, new ItemStack(Items.ANVIL, 2));
        PortableStations.degradeCarriedAnvil(player, 0);
        assertEquals(1, player.getInventory().getItem(0).getCount());
        // The chipped anvil must appear as an item entity within one block of the player.
        assertEquals(List.of(Items.CHIPPED_ANVIL), world.level.getEntities(EntityTypeTest.forClass(ItemEntity.class), player.getBoundingBox().inflate(1), e -> true)
                .stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void anvilWearRollsTheScaledChanceAndStepsDownToNothing() {
        // Reseeding with 7 before each degrade call makes that call draw the same roll read here.
        // The roll's value is never assumed, only the chances just below and just above it.
        player.getRandom().setSeed(7);
        float roll = player.getRandom().nextFloat();
        player.getInventory().setItem(0, new ItemStack(Items.ANVIL));
        // A chance 0.01 below the roll misses, and one 0.01 above it hits. Wear therefore happens
        // when the roll falls under the chance.
        for (float chance : new float[] {roll - 0.01F, roll + 0.01F}) {
            config.portable.anvilDegradeUseFraction = 0.12F / chance;
            player.getRandom().setSeed(7);
            PortableStations.degradeCarriedAnvil(player, 0);
        }
        assertEquals(Items.CHIPPED_ANVIL, player.getInventory().getItem(0).getItem(), "only the higher chance hit");

        // 0.12 / 0 would be unbounded, yet the assertion requires a fraction of 0 to cause no
        // wear.
        config.portable.anvilDegradeUseFraction = 0;
        PortableStations.degradeCarriedAnvil(player, 0);
        config.portable.anvilDegradeUseFraction = 0.12F;
        player.getAbilities().instabuild = true;
        PortableStations.degradeCarriedAnvil(player, 0);
        assertEquals(Items.CHIPPED_ANVIL, player.getInventory().getItem(0).getItem(), "fraction 0 and infinite materials never wear");

        player.getAbilities().instabuild = false;
        // A chipped anvil becomes damaged and a damaged one is used up. That last step plays the
        // destroy sound instead of the use sound, and the missed roll played nothing.
        PortableStations.degradeCarriedAnvil(player, 0);
        assertEquals(Items.DAMAGED_ANVIL, player.getInventory().getItem(0).getItem());
        PortableStations.degradeCarriedAnvil(player, 0);
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertEquals(List.of(SoundEvents.ANVIL_USE, SoundEvents.ANVIL_USE, SoundEvents.ANVIL_DESTROY), sounds());
    }
}
