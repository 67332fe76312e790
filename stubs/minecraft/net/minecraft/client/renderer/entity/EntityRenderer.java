// Stand-in for Minecraft's EntityRenderer: extracts what a frame knows of an entity into its render state.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** Fills the state for this frame, ending with the outline colour; nothing glows here by itself. */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.outlineColor = 0;
    }
}
