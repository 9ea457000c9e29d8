/*
 * Adjusts fog and clear color from the local player's dissonance. At the TAIL of class_758's
 * render it blends the three shadowed static color fields toward a purple target and calls
 * RenderSystem.clearColor again with them. At the TAIL of applyFog it pulls the shader fog start
 * and end closer. Both effects begin at 30 dissonance and reach full strength at 100.
 */
package com.example.dejavu.mixin;

import com.example.dejavu.data.DissonanceTracker;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    /**
     * Shadowed statics of class_758, used here as red, green and blue in the order passed to
     * clearColor; they are overwritten in place.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "render", at = @At("TAIL"))
    private static void modifyFogColor(class_4184 camera, float tickDelta, class_638 world, int renderDistance, float skyDarkness, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player != null) {
            int dissonance = ((DissonanceTracker) player).getDissonance();
            if (dissonance >= 30) {
                // intensity is linear from 0 at 30 to 1 at 100 and stays 1 above; for example, 65
                // gives 35/70 = 0.5.
                float intensity = Math.min(1.0F, (dissonance - 30) / 70.0F);
                // Deep purple nightmare tint
                float targetR = 0.35f;
                float targetG = 0.05f;
                float targetB = 0.45f;

                // Linear blend: at intensity 0.5, a red of 0.8 becomes 0.8*0.5 + 0.35*0.5 = 0.575.
                field_4034 = field_4034 * (1.0f - intensity) + targetR * intensity;
                field_4033 = field_4033 * (1.0f - intensity) + targetG * intensity;
                field_4032 = field_4032 * (1.0f - intensity) + targetB * intensity;

                // clearColor is called again with the blended values; alpha is passed as 0.
                RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0f);
            }
        }
    }

    @Inject(method = "applyFog", at = @At("TAIL"))
    private static void modifyFogDensity(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player != null) {
            int dissonance = ((DissonanceTracker) player).getDissonance();
            if (dissonance >= 30) {
                float intensity = Math.min(1.0F, (dissonance - 30) / 70.0F);
                // Make fog up to 75% closer when highly disoriented
                float originalStart = RenderSystem.getShaderFogStart();
                float originalEnd = RenderSystem.getShaderFogEnd();

                // The factor is 1 - 0.75*intensity, so at intensity 1 a fog end of 192 becomes 48;
                // the start-to-end ratio is kept.
                RenderSystem.setShaderFogStart(originalStart * (1.0f - intensity * 0.75f));
                RenderSystem.setShaderFogEnd(originalEnd * (1.0f - intensity * 0.75f));
            }
        }
    }
}
