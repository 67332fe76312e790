/*
 * Extends container screens that PortableClient recognizes by their container id. When the screen
 * initializes, it adds two buttons beside the panel that send a cycle request of -1 or +1. On each
 * contents pass, after the screen's own drawing, it lays translucent tints over the previous, next
 * and current player inventory slots that PortableClient reports.
 */
package solnevo.bully.net.mixin.client;

import net.solnevo.bully.client.PortableClient;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen {

    @Shadow
    protected int leftPos;

    @Shadow
    protected int topPos;

    @Shadow
    protected int imageWidth;

    /**
     * ARGB colors with alpha 0x80, about half opacity, so the slot's item stays visible under the
     * tint.
     */
    private static final int CURRENT_COLOR = 0x8055FF55; // translucent green
    private static final int PREV_COLOR = 0x80FFAA00; // translucent gold
    private static final int NEXT_COLOR = 0x8055FFFF; // translucent aqua

    private AbstractContainerScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs at the end of init, after leftPos and topPos are set, so the buttons line up with the
     * panel.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void bully$addCycleArrows(CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (!PortableClient.resolve(self.getMenu().containerId)) return;

        // "<" sits just left of the panel, ">" just right of it.
        addRenderableWidget(Button.builder(Component.literal("<").withStyle(ChatFormatting.GOLD), b -> PortableClient.sendCycle(-1))
                .bounds(this.leftPos - 20, this.topPos + 4, 16, 20).build());
        // With imageWidth 176, the right button starts 180 pixels right of leftPos, leaving a
        // 4-pixel gap after the panel.
        addRenderableWidget(Button.builder(Component.literal(">").withStyle(ChatFormatting.AQUA), b -> PortableClient.sendCycle(1))
                .bounds(this.leftPos + this.imageWidth + 4, this.topPos + 4, 16, 20).build());
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void bully$highlightCarried(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (!PortableClient.isPortable(self.getMenu().containerId)) return;

        // Tint the previous and next slots, then the current slot last so it wins on overlap.
        int current = PortableClient.currentSlot();
        int prev = PortableClient.prevSlot();
        int next = PortableClient.nextSlot();
        // Slots that coincide are drawn only once, since stacked translucent fills would darken
        // the slot.
        if (prev != current) {
            bully$fillSlot(graphics, self, prev, PREV_COLOR);
        }
        if (next != current && next != prev) {
            bully$fillSlot(graphics, self, next, NEXT_COLOR);
        }
        bully$fillSlot(graphics, self, current, CURRENT_COLOR);
    }

    private void bully$fillSlot(GuiGraphicsExtractor graphics, AbstractContainerScreen<?> self, int inventorySlot, int color) {
        // A negative index means there is no slot to tint, and a missing player also skips
        // drawing.
        if (inventorySlot < 0 || this.minecraft == null || this.minecraft.player == null) return;
        Inventory inventory = this.minecraft.player.getInventory();
        for (Slot slot : self.getMenu().slots) {
            // inventorySlot indexes the player's inventory, not the menu, so it is matched against
            // each slot's container index; the first match is filled.
            if (slot.container == inventory && slot.getContainerSlot() == inventorySlot) {
                // Fills the 16 by 16 item area, offset from the panel's top-left corner.
                graphics.fill(this.leftPos + slot.x, this.topPos + slot.y,
                        this.leftPos + slot.x + 16, this.topPos + slot.y + 16, color);
                return;
            }
        }
    }
}
