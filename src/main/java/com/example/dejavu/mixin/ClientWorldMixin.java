/*
 * Changes the value returned by class_638's getSkyColor once the local player's dissonance reaches
 * 50, mixing the original color with a fixed dark purple that fully replaces it at 100.
 */
package com.example.dejavu.mixin;

import com.example.dejavu.data.DissonanceTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ClientWorldMixin {

    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void modifySkyColor(class_243 cameraPos, float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player != null) {
            int dissonance = ((DissonanceTracker) player).getDissonance();
            // Below 50 the original return value is left untouched.
            if (dissonance >= 50) {
                // intensity is 0 at 50 and 1 at 100, capped above; for example, 75 gives 0.5.
                float intensity = Math.min(1.0F, (dissonance - 50) / 50.0F);
                class_243 originalColor = cir.getReturnValue();
                // Blend the sky towards a dark purple
                class_243 glitchColor = new class_243(0.12, 0.01, 0.18);
                // At intensity 0.5, an original of (0.5, 0.7, 1.0) gives (0.31, 0.355, 0.59).
                cir.setReturnValue(originalColor.method_1021(1.0F - intensity).method_1019(glitchColor.method_1021(intensity)));
            }
        }
    }
}
