/*
 * Draws random thin, translucent horizontal bars across the HUD at the end of class_329's render.
 * The strength comes from one of two sources. In the dejavu:endless_maze world it comes from
 * horizontal distance to the point 0.5, 0.5, and in the class_1937.field_25179 world it comes from
 * the local player's dissonance. The bar count and alpha both scale with that intensity. A shared
 * Random is re-seeded from the clock, so the pattern stays fixed within each 45 ms window.
 */
package com.example.dejavu.mixin;

import com.example.dejavu.data.DissonanceTracker;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * One static Random for all instances; because it is re-seeded on every draw, its earlier
     * state never matters.
     */
    private static final Random dejavu$random = new Random();

    @Inject(method = "render", at = @At("TAIL"))
    private void renderVhsGlitchEffect(class_332 context, float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;

        if (player == null || world == null) return;

        float intensity = 0.0f;
        boolean shouldRender = false;

        // Maze Terror Aura
        if (world.method_27983().method_29177().equals(new class_2960("dejavu", "endless_maze"))) {
            // The middle argument is the player's own method_23318, so that coordinate adds
            // nothing to distSq.
            double distSq = player.method_5649(0.5, player.method_23318(), 0.5);
            // 576 is 24 squared, matching the 24.0 radius below; at or beyond it nothing is drawn
            // in this world.
            if (distSq < 576.0) {
                double dist = Math.sqrt(distSq);
                float ratio = (float) ((24.0 - dist) / 24.0);
                // Squared falloff: at distance 12 the ratio is 0.5 and intensity is 0.25, and at
                // distance 0 it is 1.
                intensity = ratio * ratio;
                shouldRender = true;
            }
        }
        // Dissonance-based overworld glitching
        else if (world.method_27983().equals(class_1937.field_25179)) {
            int dissonance = ((DissonanceTracker) player).getDissonance();
            if (dissonance >= 90) {
                // 90 gives 0, 95 gives 0.5 and 100 gives 1, capped above that.
                intensity = Math.min(1.0f, (dissonance - 90) / 10.0f);
                shouldRender = true;
            }
        }

        // Worlds other than the two above leave shouldRender false; dissonance of exactly 90 gives
        // intensity 0 and is filtered here.
        if (shouldRender && intensity > 0.0f) {
            int width = context.method_51421();
            int height = context.method_51443();

            // Re-seed every 45 ms so the scanline pattern changes in steps
            dejavu$random.setSeed(System.currentTimeMillis() / 45);

            // The cast truncates, so intensity 0.25 gives 3 bars and anything below 1/14 gives
            // none.
            int numBars = (int) (14 * intensity); // Scales with terror/dissonance
            for (int i = 0; i < numBars; i++) {
                // Rows come from the seeded sequence, so two bars can land on the same row.
                int y = dejavu$random.nextInt(height);
                int barHeight = 1; // 1-pixel thin scanlines
                int colorType = dejavu$random.nextInt(3);

                // alpha tops out at 55 of 255, and intensity 0.5 gives 27; shifting by 24 puts it
                // in the top byte of the color.
                int alpha = (int) (55 * intensity);
                int color = 0;
                if (colorType == 0) {
                    // Glitchy Cyan/Turquoise scanline
                    color = (alpha << 24) | 0xFFFF;
                } else if (colorType == 1) {
                    // Glitchy Magenta/Violet scanline
                    color = (alpha << 24) | 0xFF00FF;
                } else {
                    // Dark shadow void scanline
                    color = (alpha << 24) | 0x222222;
                }

                context.method_25294(0, y, width, y + barHeight, color);
            }
        }
    }
}
