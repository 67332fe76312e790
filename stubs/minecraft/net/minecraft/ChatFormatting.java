// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, ITALIC
}
