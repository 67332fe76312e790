// Stand-in for Minecraft's Enchantment: read from data/<ns>/enchantment; its exclusive set decides what it combines with.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Enchantment {
    private final int maxLevel;
    /** Ids of the enchantments this one can't share an item with; resolved when asked, as they may load later. */
    private final List<Identifier> exclusiveSet;

    public Enchantment(int maxLevel, List<Identifier> exclusiveSet) {
        this.maxLevel = maxLevel;
        this.exclusiveSet = exclusiveSet;
    }

    /** Reads {"max_level": n, "exclusive_set": ["ns:id", ...]}; the set is optional. */
    public static Enchantment fromJson(JsonObject json) {
        List<Identifier> exclusive = new ArrayList<>();
        if (json.has("exclusive_set")) {
            for (JsonElement id : json.getAsJsonArray("exclusive_set")) {
                exclusive.add(Identifier.parse(id.getAsString()));
            }
        }
        return new Enchantment(json.get("max_level").getAsInt(), List.copyOf(exclusive));
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean isExclusiveWith(Holder<Enchantment> other) {
        return exclusiveSet.contains(other.key().identifier());
    }

    /** Two different enchantments combine unless either lists the other in its exclusive set. */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second) && !first.value().isExclusiveWith(second) && !second.value().isExclusiveWith(first);
    }
}
