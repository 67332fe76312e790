package solnevo.bully.net.mixin.client;

import net.solnevo.bully.client.MagicWandTargeting;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Outlines the entity the magic wand's aim preview picked, in the wand mode's colour.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    @Inject(method = "getEntityOutlineColor", at = @At("HEAD"), cancellable = true)
    private void bully$outlineWandTarget(Entity entity, CallbackInfoReturnable<Integer> cir) {
        int color = MagicWandTargeting.outlineColorFor(entity);
        if (color != 0) {
            cir.setReturnValue(color);
        }
    }
}
