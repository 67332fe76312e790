/*
 * Replaces the texture lookup inside the villager profession layer's submit. Profession level
 * badges for the discographer profession load from the bully namespace, while every other lookup
 * is rebuilt under the texture's own namespace.
 */
package solnevo.bully.net.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solnevo.bully.villager.ModVillagers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.VillagerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(VillagerProfessionLayer.class)
public abstract class VillagerProfessionLayerMixin {

    @Shadow
    private String path;

    @Redirect(method = "submit",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/layers/VillagerProfessionLayer;getIdentifier(Ljava/lang/String;Lnet/minecraft/resources/Identifier;)Lnet/minecraft/resources/Identifier;"))
    private Identifier bully$redirectDiscographerLevelTextures(VillagerProfessionLayer<?, ?> instance, String kind, Identifier textureId, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, LivingEntityRenderState renderState, float limbSwing, float partialTick) {
        // Render states that carry no villager data go straight to the ordinary path.
        if (renderState instanceof VillagerDataHolderRenderState villagerState) {
            VillagerData villagerData = villagerState.getVillagerData();
            // Only the profession_level kind is swapped; other kinds for the discographer take the
            // ordinary path below.
            if (villagerData != null && "profession_level".equals(kind) && villagerData.profession().is(ModVillagers.DISCOGRAPHER_PROFESSION)) {
                // With path villager and a texture id path of x, this yields
                // bully:textures/entity/villager/profession_level/x.png.
                return Identifier.fromNamespaceAndPath("bully", "textures/entity/" + this.path + "/" + kind + "/" + textureId.getPath() + ".png");
            }
            return this.bully$buildIdentifier(kind, textureId);
        }
        return this.bully$buildIdentifier(kind, textureId);
    }

    /**
     * Keeps textureId's namespace and wraps its path as textures/entity/, the layer path, the kind
     * and the id path, ending in .png.
     */
    private Identifier bully$buildIdentifier(String kind, Identifier textureId) {
        return textureId.withPath(path -> "textures/entity/" + this.path + "/" + kind + "/" + path + ".png");
    }
}
