/*
 * Tests a menu opened by the debugger key mapping only while BullyConfig's bullyMenuEnabled is
 * set. It has three pages: a main page whose slots tie into a chest at the block where it opened
 * and whose button doubles their stacks, a command page that runs typed text as the player, and a
 * potion page whose buttons give effects. @BeforeEach joins a new player and turns the switch on,
 * and @AfterEach turns it off and disconnects the client. Tests click widgets found by translated
 * label and check that the server's UtilityMenu and the screen's menu agree.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.solnevo.bully.client.UtilityMenuScreen;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.utilitymenu.UtilityMenu;
import net.solnevo.bully.utilitymenu.UtilityMenu.Page;
import net.solnevo.bully.utilitymenu.UtilityMenuPayload;

class UtilityMenuTest {
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();
    private ServerPlayer player;

    @BeforeEach
    void join() {
        // The player stands inside block (3, 64, -3), which becomes the menu's origin and the
        // chest position.
        player = world.joinedPlayer(3.5, 64, -2.5);
        BullyConfig.get().bullyMenuEnabled = true;
    }

    @AfterEach
    void restore() {
        BullyConfig.get().bullyMenuEnabled = false;
        client.disconnect();
    }

    private UtilityMenuScreen pressKey() {
        // Returns whatever screen is open after the tick, which is null when nothing opened.
        KeyMapping.get("key.utilitymenu.debugger").click();
        client.tick();
        return screen();
    }

    private UtilityMenuScreen screen() {
        return (UtilityMenuScreen) client.gui.screen();
    }

    private UtilityMenu menu() {
        return (UtilityMenu) player.containerMenu;
    }

    /** The widget labelled with the glyph or the translated "gui.utilitymenu." key. */
    private AbstractWidget widget(String label) {
        // One-character labels are arrow glyphs matched as written. Longer ones are key suffixes
        // resolved to displayed text, so "themenugui.button_empty" becomes the translation of
        // "gui.utilitymenu.themenugui.button_empty".
        String text = label.length() == 1 ? label : Component.translatable("gui.utilitymenu." + label).getString();
        return screen().children().stream().filter(w -> w.getMessage().getString().equals(text)).findFirst().orElseThrow();
    }

    private void click(String label) {
        AbstractWidget widget = widget(label);
        screen().mouseClicked(new MouseButtonEvent(widget.getX() + 1, widget.getY() + 1, 0), false);
    }

    private boolean key(int key) {
        // Returns whether the screen consumed the key, sent with no scancode and no modifiers.
        return screen().keyPressed(new KeyEvent(key, 0, 0));
    }

    private void type(String text) {
        // Clicking the command box first gives it focus, so the characters that follow go into it.
        click("command_gui.servercommands");
        text.chars().forEach(c -> screen().charTyped(new CharacterEvent(c)));
    }

    /** Server and client agree on the page. */
    private void assertPage(Page page) {
        assertEquals(page, menu().page);
        assertEquals(page, screen().getMenu().page);
    }

    private ChestBlockEntity chestAtPlayer(int size) {
        world.level.setBlock(player.blockPosition(), Blocks.CHEST.defaultBlockState(), 3);
        // The block entity reports the given size instead of the chest's usual one, so tests can
        // use a chest smaller than 27 slots.
        ChestBlockEntity chest = new ChestBlockEntity(player.blockPosition()) {
            @Override
            public int getContainerSize() {
                return size;
            }
        };
        world.level.setBlockEntity(chest);
        return chest;
    }

    @Test
    void keyOpensTheMainPageAtThePlayerOnlyWhenSwitchedOn() {
        BullyConfig.get().bullyMenuEnabled = false;
        assertNull(pressKey());
        assertSame(player.inventoryMenu, player.containerMenu);

        BullyConfig.get().bullyMenuEnabled = true;
        UtilityMenuScreen screen = pressKey();
        assertPage(Page.MAIN);
        assertEquals(player.blockPosition(), screen.getMenu().origin);
        assertEquals(menu().containerId, screen.getMenu().containerId);
        assertEquals(Component.translatable("gui.utilitymenu.themenugui.label_utility_menu_v4").getString(), screen.getTitle().getString());
        assertSame(screen, pressKey(), "no request while a screen is open");
    }

    @Test
    void mainPageDuplicatesInsideTheChestAtTheOriginAndShiftClicksIntoIt() {
        ChestBlockEntity chest = chestAtPlayer(27);
        chest.setItem(0, new ItemStack(Items.EMERALD, 16));
        chest.setItem(2, new ItemStack(Items.STONE, 40));
        player.getInventory().setItem(9, new ItemStack(Items.PAPER, 5));
        pressKey();
        // Paper from inventory slot 9 is shift-clicked into the chest and lands in chest slot 1.
        menu().clicked(9, 0, ClickType.QUICK_MOVE, player);
        click("themenugui.button_empty");
        // Each chest stack doubles: 16 emeralds become 32 and 5 paper become 10. The 40 stone
        // would become 80 but stops at 64.
        assertEquals(32, chest.getItem(0).getCount());
        assertEquals(10, chest.getItem(1).getCount());
        assertEquals(64, chest.getItem(2).getCount(), "no more than a stack");
        assertTrue(player.getInventory().getItem(9).isEmpty());

        // Shift-clicking chest slot 0 sends the 32 emeralds to inventory slot 8.
        menu().clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(32, player.getInventory().getItem(8).getCount(), "back to the hotbar's end");
    }

    @Test
    void dupeSlotsBesideASmallChestAreDetachedAndHandedBackOnClose() {
        ChestBlockEntity chest = chestAtPlayer(5);
        pressKey();
        // In a 5-slot chest, menu slot 4 does not reach the chest. The 3 emeralds double to 6
        // there and go to inventory slot 0 when Escape closes the screen.
        menu().getSlot(4).set(new ItemStack(Items.EMERALD, 3));
        click("themenugui.button_empty");
        assertTrue(chest.isEmpty());
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.gui.screen());
        assertEquals(6, player.getInventory().getItem(0).getCount());
    }

    @Test
    void arrowsChangePage() {
        pressKey();
        // ">" from MAIN reaches COMMAND and "<" from MAIN reaches POTION, with each page checked
        // on both server and client.
        click(">");
        assertPage(Page.COMMAND);
        click("<");
        assertPage(Page.MAIN);
        click("<");
        assertPage(Page.POTION);
        click(">");
        assertPage(Page.MAIN);
    }

    @Test
    void commandPageRunsTheTypedCommandAsThePlayer() {
        pressKey();
        click(">");
        type("tp 5 70 -2");
        // Rebuilding the screen at a new size must keep the typed command in the box.
        screen().init(client, 427, 240);
        assertEquals("tp 5 70 -2", ((EditBox) widget("command_gui.servercommands")).getValue());
        click("command_gui.button_execute_com");
        assertEquals(new Vec3(5, 70, -2), player.position());

        ((EditBox) widget("command_gui.servercommands")).setValue("kill");
        assertFalse(player.isDeadOrDying());
        // Enter in the box runs the command as the "run" button does.
        key(GLFW.GLFW_KEY_ENTER);
        assertTrue(player.isDeadOrDying());
    }

    @Test
    void potionButtonsGiveEffects() {
        pressKey();
        click("<");
        // The empty suffix and 1 to 6 name seven buttons, and each adds a different effect.
        for (String n : List.of("", "1", "2", "3", "4", "5", "6")) {
            click("potiongui.button_quick_mine" + n);
        }
        assertTrue(player.hasEffect(MobEffects.HASTE));
        assertEquals(7, player.getActiveEffects().size(), "one distinct effect each");
        // This button brings the count to 10 and sets Resistance and Strength to amplifier 3.
        click("themenugui.label_semigod");
        assertEquals(10, player.getActiveEffects().size());
        assertEquals(3, player.getEffect(MobEffects.RESISTANCE).getAmplifier());
        assertEquals(3, player.getEffect(MobEffects.STRENGTH).getAmplifier());
    }

    @Test
    void actionsOnlyReachTheOpenUtilityMenuWhileSwitchedOn() {
        pressKey();
        // A request for a container id that is not open changes nothing.
        ClientPlayNetworking.send(new UtilityMenuPayload(menu().containerId + 1, 10, ""));
        assertPage(Page.MAIN);
        BullyConfig.get().bullyMenuEnabled = false;
        click(">");
        assertPage(Page.MAIN);

        BullyConfig.get().bullyMenuEnabled = true;
        key(GLFW.GLFW_KEY_ESCAPE);
        // After Escape, the open menu is the inventory menu, and a request addressed to it must
        // not open anything.
        ClientPlayNetworking.send(new UtilityMenuPayload(player.containerMenu.containerId, 10, ""));
        assertSame(player.inventoryMenu, player.containerMenu);
    }

    /** Width, height, widget count. */
    private List<Integer> layout() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractContents(graphics, 0, 0, 0);
        // The first recorded fill is taken as the page's panel, so its size is the page's size.
        GuiGraphicsExtractor.Fill panel = graphics.fills.get(0);
        return List.of(panel.x2() - panel.x1(), panel.y2() - panel.y1(), screen().children().size());
    }

    @Test
    void screenBuildsEachPageAndSuggestionsTakeTheirKeysFirst() {
        pressKey();
        // MAIN is 176 by 190 with 3 widgets, POTION is 176 by 116 with 9, and COMMAND, reached
        // from MAIN with ">", is 176 by 166 with 3.
        assertEquals(List.of(176, 190, 3), layout());
        click("<");
        assertEquals(List.of(176, 116, 9), layout());
        click(">");
        click(">");
        assertEquals(List.of(176, 166, 3), layout());

        type("k");
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractContents(graphics, 0, 0, 0);
        List<String> texts = graphics.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
        // Typing "k" must suggest "kill" and not "tp", and Tab must be consumed to accept it.
        assertTrue(texts.contains("kill") && !texts.contains("tp"), texts.toString());
        assertTrue(key(GLFW.GLFW_KEY_TAB));
        assertEquals("kill", ((EditBox) widget("command_gui.servercommands")).getValue());
        // E, Minecraft's default inventory key, and the first Escape leave the screen open, as
        // assertPage needs it. The second Escape closes it and the server returns to the inventory
        // menu.
        key(GLFW.GLFW_KEY_E);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertPage(Page.COMMAND);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.gui.screen());
        assertSame(player.inventoryMenu, player.containerMenu);
    }
}
