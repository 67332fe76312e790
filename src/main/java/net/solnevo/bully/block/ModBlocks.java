package net.solnevo.bully.block;

import java.util.function.Function;

import net.solnevo.bully.Bully;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
    public static final Block ANTIMATTER_BLOCK = register("antimatter_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block ROSARIUM_CRYSTAL_BLOCK = register("rosarium_crystal_block", Block::new, BlockBehaviour.Properties.of());

    private ModBlocks() {
    }

    /**
     * Only logs. Calling it loads the class, which registers the blocks and their items above.
     */
    public static void registerModBlocks() {
        Bully.LOGGER.info("Registering blocks for {}", Bully.MOD_ID);
    }

    /**
     * Registers the block and its block item under the same bully id. Both read their id from the
     * properties when they are constructed, so setId runs first.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath(Bully.MOD_ID, name);
        Block block = Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, id))));
        return block;
    }
}
