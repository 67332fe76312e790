// Stand-in for Minecraft's EntityRenderState: what a frame knows of an entity it draws.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    /** The colour the entity is outlined in; 0 draws no outline. */
    public int outlineColor;
}
