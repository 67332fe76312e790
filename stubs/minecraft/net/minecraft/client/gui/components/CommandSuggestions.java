// Stand-in for Minecraft's CommandSuggestions: the completions list under a command field.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSuggestions {
    private final Minecraft minecraft;
    private final EditBox input;
    private final Font font;
    private final List<String> suggestions = new ArrayList<>();
    private boolean allowSuggestions;

    public CommandSuggestions(Minecraft minecraft, Screen screen, EditBox input, Font font, boolean commandsOnly,
            boolean onlyShowIfCursorPastError, int lineStartOffset, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
        // Only the client, field and font are kept; the layout, colour and filtering arguments are
        // ignored.
        this.minecraft = minecraft;
        this.input = input;
        this.font = font;
    }

    public void setAllowSuggestions(boolean allow) {
        allowSuggestions = allow;
    }

    /** Re-reads the field: the literals its last word may complete to, from the server's commands (the client's copy). */
    public void updateCommandInfo() {
        suggestions.clear();
        ServerPlayer player = minecraft.getConnectedPlayer();
        if (allowSuggestions && player != null) {
            suggestions.addAll(player.getServer().getCommands().getDispatcher().getCompletionSuggestions(input.getValue()));
        }
    }

    /** While the list shows, Tab puts its first entry in place of the last word and Escape hides it. */
    public boolean keyPressed(KeyEvent event) {
        if (suggestions.isEmpty()) {
            return false;
        }
        if (event.key() == GLFW.GLFW_KEY_TAB) {
            String text = input.getValue();
            // Tab always takes the first entry here; in Minecraft repeated Tab presses cycle
            // through the list.
            input.setValue(text.substring(0, text.lastIndexOf(' ') + 1) + suggestions.get(0));
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            suggestions.clear();
            return true;
        }
        return false;
    }

    /**
     * Always false here; in Minecraft a click on a shown suggestion picks it.
     */
    public boolean mouseClicked(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseScrolled(double scrollY) {
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        for (int i = 0; allowSuggestions && i < suggestions.size(); i++) {
            graphics.text(font, Component.literal(suggestions.get(i)), input.getX(), input.getY() + input.getHeight() + i * font.lineHeight, 0xFFAAAAAA, true);
        }
    }
}
