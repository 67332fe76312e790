// Stand-in for Minecraft's VillagerProfessionLayer: draws a villager's profession clothes and its level badge.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.VillagerData;

public class VillagerProfessionLayer<S extends LivingEntityRenderState & VillagerDataHolderRenderState, M> {
    /** Badge textures for levels 1 to 5. */
    private static final String[] LEVEL_NAMES = {"stone", "iron", "gold", "emerald", "diamond"};
    private final String path;

    public VillagerProfessionLayer(String path) {
        this.path = path;
    }

    /** Submits the profession texture and, for levels 1 to 5, the level badge texture. */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        // Unlike the game's layer, this stub submits no biome type texture under the profession.
        VillagerData data = state.getVillagerData();
        if (data == null) {
            return;
        }
        Identifier profession = getIdentifier("profession", data.profession().key().identifier());
        // The renderer adds no vertices, so only the render type and texture are recorded; the
        // game draws the villager model with these textures.
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(profession), (pose, vertices) -> { });
        if (data.level() >= 1 && data.level() <= LEVEL_NAMES.length) {
            Identifier badge = getIdentifier("profession_level", Identifier.withDefaultNamespace(LEVEL_NAMES[data.level() - 1]));
            collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(badge), (pose, vertices) -> { });
        }
    }

    private Identifier getIdentifier(String kind, Identifier id) {
        return id.withPath(p -> "textures/entity/" + path + "/" + kind + "/" + p + ".png");
    }
}
