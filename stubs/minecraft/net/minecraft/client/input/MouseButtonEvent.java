// Stand-in for Minecraft's MouseButtonEvent: a mouse click at a screen position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
