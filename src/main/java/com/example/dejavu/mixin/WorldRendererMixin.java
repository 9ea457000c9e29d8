/*
 * Swaps the sun and moon textures in class_761's sky rendering once the local player's dissonance
 * reaches 50. A redirect replaces every setShaderTexture call inside that renderSky overload, so
 * each texture bound there passes through redirectSkyTexture. That method either binds a dejavu
 * replacement or forwards the original arguments unchanged.
 */
package com.example.dejavu.mixin;

import com.example.dejavu.data.DissonanceTracker;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {

    // Replacement sun and moon textures
    @Unique
    private static final class_2960 DEJAVU$GLITCH_SUN = new class_2960("dejavu", "textures/environment/glitch_sun.png");
    @Unique
    private static final class_2960 DEJAVU$GLITCH_MOON = new class_2960("dejavu", "textures/environment/glitch_moon.png");

    @Redirect(method = "renderSky(Lnet/minecraft/client/util/math/MatrixStack;Lorg/joml/Matrix4f;FLnet/minecraft/client/render/Camera;ZLjava/lang/Runnable;)V", 
              at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"))
    private void redirectSkyTexture(int texture, class_2960 id) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player != null) {
            int dissonance = ((DissonanceTracker) player).getDissonance();
            if (dissonance >= 50) {
                // Matching uses only the method_12832 string of id; an exact match binds the
                // replacement and returns before the fallback call.
                if (id.method_12832().equals("textures/environment/sun.png")) {
                    RenderSystem.setShaderTexture(texture, DEJAVU$GLITCH_SUN);
                    return;
                }
                // The same check for the moon; the early returns keep the original texture from
                // also being bound.
                if (id.method_12832().equals("textures/environment/moon_phases.png")) {
                    RenderSystem.setShaderTexture(texture, DEJAVU$GLITCH_MOON);
                    return;
                }
            }
        }
        // Reached when there is no player, dissonance is below 50, or the texture is any other
        // one, and binds exactly what the original call would have.
        RenderSystem.setShaderTexture(texture, id);
    }
}
