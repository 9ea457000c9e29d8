// Stand-in for Blaze3D's RenderSystem: keeps the clear colour, fog range and bound textures for reading.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;

public class RenderSystem {
    public static float[] clearColor = new float[4];
    public static final List<class_2960> textures = new ArrayList<>(), missing = new ArrayList<>();
    private static float fogStart, fogEnd;

    public static void clearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[] {red, green, blue, alpha};
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    /**
     * Unlike Blaze3D, which binds the texture to the unit, this stub ignores unit and only records
     * the id.
     */
    public static void setShaderTexture(int unit, class_2960 id) {
        textures.add(id);
        if (!id.method_12836().equals("minecraft") && ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832()) == null) {
            missing.add(id);
        }
    }
}
