// Stand-in for Minecraft's SubmitNodeStorage: keeps each submitted piece of geometry with its vertices, as a frame would draw them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.Entity;

public class SubmitNodeStorage implements SubmitNodeCollector {
    public final List<Submit> submits = new ArrayList<>();
    /** Entities drawn with an outline, and its colour. */
    public final Map<Entity, Integer> outlines = new LinkedHashMap<>();

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Submit submit = new Submit(renderType, new ArrayList<>());
        renderer.render(poseStack.last(), submit);
        submits.add(submit);
    }

    public record Vertex(float x, float y, float z, int[] color) {
    }

    public record Submit(RenderType renderType, List<Vertex> vertices) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            // The pose is ignored here, so positions are stored as given, while the game's vertex
            // consumers transform them by the pose matrix.
            vertices.add(new Vertex(x, y, z, new int[4]));
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            int[] color = vertices.getLast().color();
            color[0] = red;
            color[1] = green;
            color[2] = blue;
            color[3] = alpha;
            return this;
        }

        /**
         * UV, overlay, light and normal are dropped in this stub; only position and colour are
         * kept, unlike a game buffer, which writes them all.
         */
        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }
    }
}
