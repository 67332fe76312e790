// Stand-in for Minecraft's BaseContainerBlockEntity: a block entity that holds items.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity(BlockPos pos) {
        super(pos);
    }
}
