/*
 * Defines one shared armor material, built once at class load from fixed stats, a tag named
 * bully:repairs_antimatter_armor and a bully asset key; the private constructor keeps the class
 * from being instantiated.
 */
package net.solnevo.bully;

import net.minecraft.class_10191;
import net.minecraft.class_10394;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public final class AntimatterArmorMaterial {
    private AntimatterArmorMaterial() {}

    public static final int BASE_DURABILITY = 100;
    public static final class_6862<class_1792> REPAIRS_ANTIMATTER_ARMOR =
            class_6862.method_40092(class_7923.field_41178.method_46765(), class_2960.method_60655("bully", "repairs_antimatter_armor"));
    /**
     * Resolves a path within the bully namespace, so assetId("antimatter") gives the key
     * bully:antimatter.
     */
    private static class_5321<class_10394> assetId( String path) {
        return class_5321.method_29179( class_10191.field_55214, class_2960.method_60655("bully", path));
    }

    /**
     * Declared after REPAIRS_ANTIMATTER_ARMOR because static fields initialize in textual order;
     * moved above it, this constructor would receive a null tag.
     */
    public static final class_1741 INSTANCE = new class_1741(
            BASE_DURABILITY,
            // defense values per armor piece
            class_1740.method_66345(8, 20, 16, 8, 60),
            5,
            class_3417.field_21866,
            8.0f,
            0.2f,
            REPAIRS_ANTIMATTER_ARMOR,
            assetId("antimatter")
    );
}
