// Stand-in for Minecraft's LevelRenderer: collects what a frame of the client's level draws, entity outlines included.
package net.minecraft.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
    /** Entities with an outline colour are drawn outlined, then Fabric API's listeners submit their geometry. */
    public SubmitNodeStorage renderLevel(ClientLevel level) {
        SubmitNodeStorage storage = new SubmitNodeStorage();
        for (Entity entity : level.entitiesForRendering()) {
            int color = getEntityOutlineColor(entity);
            if (color != 0) {
                storage.outlines.put(entity, color);
            }
        }
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(() -> storage);
        return storage;
    }

    /** The colour the entity is outlined in this frame; 0 draws no outline, and nothing glows here by itself. */
    public int getEntityOutlineColor(Entity entity) {
        return 0;
    }
}
