// Stand-in for Minecraft's Blocks: the game blocks the mod and the stand-in use.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Apart from the light, every entry is a plain Block, so chests, anvils, tables and the jukebox
 * lack the game's block classes and behaviour, and all but air and light have collision.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block CHEST = register("chest", Block::new, BlockBehaviour.Properties.of());
    public static final Block LIGHT = register("light", LightBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block ANVIL = register("anvil", Block::new, BlockBehaviour.Properties.of());
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, BlockBehaviour.Properties.of());
    public static final Block SMITHING_TABLE = register("smithing_table", Block::new, BlockBehaviour.Properties.of());
    public static final Block GRINDSTONE = register("grindstone", Block::new, BlockBehaviour.Properties.of());
    public static final Block STONECUTTER = register("stonecutter", Block::new, BlockBehaviour.Properties.of());
    public static final Block LOOM = register("loom", Block::new, BlockBehaviour.Properties.of());
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", Block::new, BlockBehaviour.Properties.of());
    public static final Block JUKEBOX = register("jukebox", Block::new, BlockBehaviour.Properties.of());

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
