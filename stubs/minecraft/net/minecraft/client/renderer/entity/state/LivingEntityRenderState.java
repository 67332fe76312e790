// Stand-in for Minecraft's LivingEntityRenderState: what a frame knows of a living entity it draws.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
