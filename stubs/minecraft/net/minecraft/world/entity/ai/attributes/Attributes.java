// Stand-in for Minecraft's Attributes: attack damage and attack speed, the two the mod's items change.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 1.0D);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4.0D);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue) {
        // Values have no bounds in this stub, where Minecraft's ranged attributes clamp to a
        // minimum and maximum.
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(name),
                new Attribute("attribute.name." + name, defaultValue));
    }
}
