// Stand-in for Minecraft's BackgroundRenderer: a clear day's fog colour and terrain fog range.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    private static float field_4034, field_4033, field_4032;

    /**
     * Sets one fixed clear colour and ignores every argument, whereas the game's follows biome,
     * time and weather.
     */
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        field_4034 = 0.7529412F;
        field_4033 = 0.84705883F;
        field_4032 = 1.0F;
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
    }

    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        RenderSystem.setShaderFogStart(viewDistance - Math.max(4.0F, Math.min(64.0F, viewDistance / 10.0F)));
        RenderSystem.setShaderFogEnd(viewDistance);
    }

    public enum class_4596 {
        field_20946
    }
}
