// Stand-in for Minecraft's ExtraCodecs: the positive-int codec the mod uses.
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    /**
     * This throws, where the game's codec returns an error result.
     */
    public static final Codec<Integer> POSITIVE_INT = Codec.of(value -> new JsonPrimitive(positive(value)), json -> positive(json.getAsInt()));

    private ExtraCodecs() {
    }

    private static int positive(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("Value must be positive: " + value);
        }
        return value;
    }
}
