/*
 * Defines one shared tool material, built once at class load from a block tag, fixed numeric stats
 * and a tag named bully:repairs_antimatter_tools.
 */
package net.solnevo.bully;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_9886;

public final class AntimatterToolMaterial {
    private AntimatterToolMaterial() {}

    public static final class_6862<class_1792> REPAIRS_ANTIMATTER_TOOLS =
            class_6862.method_40092(class_7923.field_41178.method_46765(), class_2960.method_60655("bully", "repairs_antimatter_tools"));

    /**
     * Must stay below REPAIRS_ANTIMATTER_TOOLS so that tag is already set when it is passed in
     * here.
     */
    public static final class_9886 INSTANCE = new class_9886(
            class_3481.field_49925,
            4096,
            15.0f,
            5.0f,
            25,
            REPAIRS_ANTIMATTER_TOOLS
    );
}
