// Stand-in for Minecraft's LevelRenderer: collects what a frame of the client's level draws, entity outlines included.
package net.minecraft.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
    /** One renderer for every entity: the frame only needs their render states. */
    private final EntityRenderer<Entity, EntityRenderState> entityRenderer = new EntityRenderer<>();

    /** Entities whose render state has an outline colour are drawn outlined, then Fabric API's listeners submit their geometry. */
    public SubmitNodeStorage renderLevel(ClientLevel level) {
        SubmitNodeStorage storage = new SubmitNodeStorage();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderState state = new EntityRenderState();
            entityRenderer.extractRenderState(entity, state, 1.0F);
            if (state.outlineColor != 0) {
                storage.outlines.put(entity, state.outlineColor);
            }
        }
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(() -> storage);
        return storage;
    }
}
