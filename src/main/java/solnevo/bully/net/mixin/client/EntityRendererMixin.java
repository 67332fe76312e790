/*
 * Injects at the end of every entity renderer's render-state extraction. When MagicWandTargeting
 * reports a non-zero colour for the entity, that colour overwrites the state's outline colour.
 */
package solnevo.bully.net.mixin.client;

import net.solnevo.bully.client.MagicWandTargeting;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Outlines the entity the magic wand's aim preview picked, in the wand mode's colour.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void bully$outlineWandTarget(Entity entity, EntityRenderState state, float partialTick, CallbackInfo ci) {
        int color = MagicWandTargeting.outlineColorFor(entity);
        // Zero means the wand has no outline for this entity, so whatever outline colour
        // extraction already set is kept.
        if (color != 0) {
            state.outlineColor = color;
        }
    }
}
