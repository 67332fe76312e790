/*
 * Client screen for the utility menu: the constructor takes the panel height from the menu page,
 * and init builds that page's widgets. Every button and arrow sends a UtilityMenuPayload holding
 * the container id, a numeric button id and the command text, which is empty when the page has no
 * command field. On the command page a CommandSuggestions helper is attached to the edit box and
 * gets the first chance at scroll, click and key input. Rendering draws a flat bevelled panel and
 * slot frames first, then the superclass contents, then suggestions and tooltip on top.
 */
package net.solnevo.bully.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.solnevo.bully.utilitymenu.UtilityMenu;
import net.solnevo.bully.utilitymenu.UtilityMenuPayload;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

/**
 * Screen for {@link UtilityMenu}, drawn as a flat panel. Size and layout
 * depend on the page:
 *  - main page:    176x190, one button + two small arrows + label
 *  - command page: 176x166, command field with suggestions + execute
 *                  button + back arrow
 *  - potion page:  176x116, eight buttons + a forward arrow
 *
 * Buttons are real {@link Button} widgets — vanilla widget texture,
 * hover highlight, tooltips and focus for free.
 */
public final class UtilityMenuScreen extends AbstractContainerScreen<UtilityMenu> {

    /**
     * Only non-null while the command page is shown; send, rendering and input handling all test
     * these two fields for null.
     */
    private EditBox command;
    private CommandSuggestions commandSuggestions;

    public UtilityMenuScreen(UtilityMenu menu, Inventory inventory, Component title) {
        // A switch expression over an enum without a default must name every constant, so adding a
        // Page constant will not compile until it gets a height here.
        super(menu, inventory, title, 176, switch (menu.page) {
            case MAIN -> 190;
            case COMMAND -> 166;
            case POTION -> 116;
        });
    }

    @Override
    protected void init() {
        // init() re-runs on resize — keep whatever was typed.
        String previousCommand = command == null ? "" : command.getValue();
        // Cleared before rebuilding so that on every page except COMMAND both stay null after
        // init.
        command = null;
        commandSuggestions = null;
        super.init();

        switch (this.menu.page) {
            case MAIN -> {
                // Button ids belong to the page: 0 is execute on the command page but the first
                // potion button on the potion page, and 7 is used both here and by the potion
                // page's arrow.
                button(7, "themenugui.button_empty", 61, 78, 54);
                arrow(11, "<", 4, 6);
                arrow(10, ">", 156, 6);
            }
            case COMMAND -> {
                command = new EditBox(this.font, this.leftPos + 4, this.topPos + 28, 167, 18,
                    text("command_gui.servercommands"));
                // 32767 characters, so long commands are not cut off by the edit box's default
                // limit.
                command.setMaxLength(32767);
                command.setHint(text("command_gui.servercommands"));
                addRenderableWidget(command);
                commandSuggestions = new CommandSuggestions(this.minecraft, this, command,
                    this.font, true, false, 1, 10, false, 0xD0000000);
                // The responder is set before setValue, so restoring the earlier text also
                // refreshes the suggestions.
                command.setResponder(s -> commandSuggestions.updateCommandInfo());
                command.setValue(previousCommand);
                commandSuggestions.setAllowSuggestions(true);
                // Called again after suggestions are enabled, so the list reflects the restored
                // text right away.
                commandSuggestions.updateCommandInfo();
                // With x 41 and width 93 the button spans 41 to 134, leaving 41 and 42 pixels on
                // either side of the 176-wide panel.
                button(0, "command_gui.button_execute_com", 41, 52, 93);
                arrow(1, "<", 4, 4);
            }
            case POTION -> {
                button(0, "potiongui.button_quick_mine", 8, 22, 78);
                button(1, "potiongui.button_quick_mine1", 90, 22, 78);
                button(2, "potiongui.button_quick_mine2", 8, 44, 78);
                button(3, "potiongui.button_quick_mine3", 90, 44, 78);
                button(4, "potiongui.button_quick_mine4", 8, 66, 78);
                button(5, "potiongui.button_quick_mine5", 90, 66, 78);
                // Id 8 sits between ids 5 and 6 on screen; ids are not in layout order.
                button(8, "themenugui.label_semigod", 8, 88, 78);
                button(6, "potiongui.button_quick_mine6", 90, 88, 78);
                arrow(7, ">", 152, 4);
            }
        }
    }

    /**
     * Prefixes every key with gui.utilitymenu., e.g. "command_gui.button_execute_com" becomes
     * "gui.utilitymenu.command_gui.button_execute_com".
     */
    private static Component text(String key) {
        return Component.translatable("gui.utilitymenu." + key);
    }

    /**
     * Reads the command field at click time, so execute sends whatever is typed at that moment;
     * other pages send an empty string.
     */
    private void send(int button) {
        ClientPlayNetworking.send(new UtilityMenuPayload(this.menu.containerId, button,
            command == null ? "" : command.getValue()));
    }

    /**
     * x and y are relative to the panel's top-left corner; every button is 20 pixels high.
     */
    private void button(int id, String key, int x, int y, int width) {
        addRenderableWidget(Button.builder(text(key), b -> send(id))
            .bounds(this.leftPos + x, this.topPos + y, width, 20).build());
    }

    /**
     * Square 16x16 button with an untranslated glyph as its label.
     */
    private void arrow(int id, String glyph, int x, int y) {
        addRenderableWidget(Button.builder(Component.literal(glyph), b -> send(id))
            .bounds(this.leftPos + x, this.topPos + y, 16, 16).build());
    }

    // ── Rendering ──────────────────────────────────────────────────────────

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Own flat panel instead of texture blits.
        int x = this.leftPos, y = this.topPos, w = this.imageWidth, h = this.imageHeight;
        // Dark border, neutral skin, white bevel highlight, gray bevel shadow.
        graphics.fill(x, y, x + w, y + h, 0xFF000000);
        // Inner face inset by 1 pixel, leaving the black fill as a one-pixel border.
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFC6C6C6);
        graphics.fill(x + 1, y + 1, x + w - 1, y + 2, 0xFFFFFFFF);
        graphics.fill(x + 1, y + 1, x + 2, y + h - 1, 0xFFFFFFFF);
        // Right and bottom gray strips are drawn after the white ones, so they win at the corners
        // where they overlap.
        graphics.fill(x + w - 2, y + 1, x + w - 1, y + h - 1, 0xFF555555);
        graphics.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF555555);

        // Slot backgrounds behind the menu slots.
        for (Slot slot : this.menu.slots) {
            // Offset by 1 so the 18x18 frame surrounds the slot's 16x16 area; a slot at x 8 gets a
            // frame from leftPos+7 to leftPos+25.
            int sx = this.leftPos + slot.x - 1;
            int sy = this.topPos + slot.y - 1;
            // Layered fills: dark 18x18, then white shifted by 1 leaving a dark top and left edge,
            // then gray 16x16 leaving a white bottom and right edge.
            graphics.fill(sx, sy, sx + 18, sy + 18, 0xFF373737);
            graphics.fill(sx + 1, sy + 1, sx + 18, sy + 18, 0xFFFFFFFF);
            graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);
        }

        // Drawn after the panel so widgets and items sit on it; the suggestion list follows so it
        // covers the widgets below the field.
        super.extractContents(graphics, mouseX, mouseY, delta);
        if (commandSuggestions != null) {
            commandSuggestions.extractRenderState(graphics, mouseX, mouseY);
        }
        this.extractTooltip(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // An open suggestion list scrolls first; only unused scroll reaches the superclass.
        if (commandSuggestions != null && commandSuggestions.mouseScrolled(scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Clicks on a suggestion entry are consumed here and do not reach the widgets underneath.
        if (commandSuggestions != null && commandSuggestions.mouseClicked(event)) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Title centered on the panel width: with a title 60 pixels wide, x is (176 - 60) / 2 = 58.
     */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Component title = text("themenugui.label_utility_menu_v4");
        graphics.text(this.font, title, (this.imageWidth - this.font.width(title)) / 2,
            6, 0xFF3C3C3C, false);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Keys the suggestion list handles stop here and never reach the Escape or Enter handling
        // below.
        if (commandSuggestions != null && commandSuggestions.keyPressed(event)) {
            return true;
        }
        // Escape always closes, even while the command field has focus.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        // Enter / keypad Enter on the command page executes the command.
        if (this.menu.page == UtilityMenu.Page.COMMAND
            && (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER)) {
            send(0);
            return true;
        }
        // While the field has focus its result is returned directly, so typed letters go to the
        // field and not to the superclass key handling.
        if (command != null && command.isFocused()) {
            return command.keyPressed(event);
        }
        return super.keyPressed(event);
    }
}
