// Stand-in for Minecraft's CommandSuggestions: the completions list under a command field.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CommandSuggestions {
    private final Minecraft minecraft;
    private final EditBox input;
    private final Font font;
    private final List<String> suggestions = new ArrayList<>();
    private boolean allowSuggestions;

    public CommandSuggestions(Minecraft minecraft, Screen screen, EditBox input, Font font, boolean commandsOnly,
            boolean onlyShowIfCursorPastError, int lineStartOffset, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
        this.minecraft = minecraft;
        this.input = input;
        this.font = font;
    }

    public void setAllowSuggestions(boolean allow) {
        allowSuggestions = allow;
    }

    /** Re-reads the field; completions are not worked out here, so the list stays empty. */
    public void updateCommandInfo() {
        suggestions.clear();
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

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
