// Stand-in for Minecraft's BlockState: a block with its state values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, Map<IntegerProperty, Integer> values) {
    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public BlockState setValue(IntegerProperty property, Integer value) {
        if (value < property.min() || value > property.max()) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value);
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    /** The value set, or the property's maximum when none was. */
    public int getValue(IntegerProperty property) {
        // Unlike the game, which throws for a property the block does not declare and gives
        // declared ones their set defaults.
        return values.getOrDefault(property, property.max());
    }
}
