// Stand-in for Minecraft's VillagerDataHolderRenderState: a render state that carries villager data.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.npc.villager.VillagerData;

public interface VillagerDataHolderRenderState {
    VillagerData getVillagerData();
}
