/*
 * Adds an int dissonance field to class_1657 and implements DissonanceTracker on it, so other code
 * reaches the value by casting. The value is written to NBT under DissonanceLevel at the HEAD of
 * writeCustomDataToNbt and read back at the HEAD of readCustomDataFromNbt.
 */
package com.example.dejavu.mixin;

import com.example.dejavu.data.DissonanceTracker;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements DissonanceTracker {

    @Unique
    private int dejavu$dissonance = 0;

    @Override
    public int getDissonance() {
        return dejavu$dissonance;
    }

    @Override
    public void setDissonance(int value) {
        // Stores the value as given with no clamping, so the client receiver can set any int,
        // negatives included.
        this.dejavu$dissonance = value;
    }

    @Override
    public void addDissonance(int amount) {
        // Clamps only from below: 5 plus -8 gives 0, and a sum that overflows int wraps negative
        // and so becomes 0.
        this.dejavu$dissonance = Math.max(0, this.dejavu$dissonance + amount);
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("HEAD"))
    private void writeDissonanceNbt(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10569("DissonanceLevel", dejavu$dissonance);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("HEAD"))
    private void readDissonanceNbt(class_2487 nbt, CallbackInfo ci) {
        // If the tag is absent, the field keeps its current value rather than resetting to 0.
        if (nbt.method_10573("DissonanceLevel", 99)) { // 99 matches any numeric NBT tag
            dejavu$dissonance = nbt.method_10550("DissonanceLevel");
        }
    }
}
