// Stand-in for Minecraft's AbstractContainerScreen: the screen of an open menu, centred, with its slots.
package net.minecraft.client.gui.screens.inventory;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory playerInventory;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        this(menu, playerInventory, title, 176, 166);
    }

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Widgets, then each slot's item name, then the labels. */
    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractContents(graphics, mouseX, mouseY, delta);
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) {
                // The item's name is written as text where Minecraft draws the item.
                graphics.text(font, slot.getItem().getHoverName(), leftPos + slot.x, topPos + slot.y, 0xFFFFFFFF, true);
            }
        }
        extractLabels(graphics, mouseX, mouseY);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the title is drawn here; Minecraft also draws the player inventory label.
        graphics.text(font, title, 8, 6, 0xFF404040, false);
    }

    /** The name of the item under the mouse. */
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (slot.hasItem() && mouseX >= x && mouseY >= y && mouseX < x + 16 && mouseY < y + 16) {
                graphics.text(font, slot.getItem().getHoverName(), mouseX, mouseY, 0xFFFFFFFF, true);
            }
        }
    }

    /** Escape or the inventory key closes the menu. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) {
            return true;
        }
        // The E key is fixed here; Minecraft checks the inventory key mapping, so a rebound key
        // closes the screen instead.
        if (event.key() == GLFW.GLFW_KEY_E) {
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
