// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), BLUE(0x5555FF), ITALIC(-1);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** The RGB colour, or -1 for a style that is no colour. */
    public int getColor() {
        return color;
    }
}
