/*
 * Entity that vanishes when watched long enough or hit. On each method_5773 call where method_8608
 * is false, it scans players that pass the 900.0 method_5858 check and method_6057, then tests
 * their look vector against the 0.96 cone. ticksLookedAt counts up while any player watches and
 * down while none does, and at 15 the entity plays particles and a sound and removes itself. Any
 * method_5643 call on that side removes it with a burst, and a class_1657 source gains 8
 * dissonance that is then synced.
 */
package com.example.dejavu.entity;

import com.example.dejavu.DejaVuMod;
import com.example.dejavu.data.DissonanceTracker;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class ShadowPlayerEntity extends class_1314 {

    public ShadowPlayerEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the class_1314 defaults from method_26828 and overrides two attributes with 20.0
     * and 0.25.
     */
    public static class_5132.class_5133 createShadowAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.25);
    }

    /**
     * Held only in memory; it rises by 1 per watched call and falls by 1 per unwatched call, never
     * below 0.
     */
    private int ticksLookedAt = 0;

    @Override
    public void method_5773() {
        super.method_5773();
        // All watch logic sits behind this check; when method_8608 is true the call only runs
        // super.method_5773.
        if (!this.method_37908().method_8608()) {
            boolean beingLookedAt = false;
            for (class_1657 player : this.method_37908().method_18456()) {
                if (player.method_5858(this) <= 900.0D && player.method_6057(this)) {
                    class_243 lookVec = player.method_5828(1.0F);
                    // toEntity points from the player's method_33571 to 1.0 above this entity's
                    // method_19538 and goes through method_1029 before the dot product with
                    // lookVec.
                    class_243 toEntity = this.method_19538().method_1031(0.0, 1.0, 0.0).method_1020(player.method_33571()).method_1029();
                    double dot = lookVec.method_1026(toEntity);
                    // Threshold of 0.96 is roughly a 16-degree view cone
                    if (dot > 0.96) {
                        beingLookedAt = true;
                        // One watcher is enough, and the break keeps the rise to at most 1 per
                        // call however many players look.
                        break;
                    }
                }
            }

            if (beingLookedAt) {
                ticksLookedAt++;
                // The first sound plays only when the count moves from 0 to 1, so it repeats only
                // after the count has fully decayed.
                if (ticksLookedAt == 1) {
                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_38068, class_3419.field_15251, 1.0F, 1.4F);
                }
                // Example: watched for 10 calls, away for 3, then 8 more watched calls are needed
                // (10 to 7 to 15) before removal.
                if (ticksLookedAt >= 15) {
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 30, 0.4, 0.8, 0.4, 0.15);
                        serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14879, class_3419.field_15251, 1.0F, 0.4F);
                    }
                    // Removal happens on every call with the count at 15 or more, whether or not
                    // the class_3218 cast above matched.
                    this.method_31472();
                }
            } else {
                if (ticksLookedAt > 0) {
                    ticksLookedAt--;
                }
            }
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!this.method_37908().method_8608()) {
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 40, 0.4, 0.8, 0.4, 0.2);
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14713, class_3419.field_15251, 1.0F, 0.5F);

                // Only a source whose method_5529 is a class_1657 adds dissonance; other sources
                // still remove the entity with no gain.
                if (source.method_5529() instanceof class_1657 player) {
                    ((DissonanceTracker) player).addDissonance(8);
                    // Only a class_3222 can be sent the sync packet; the stored value changes
                    // either way.
                    if (player instanceof class_3222 serverPlayer) {
                        DejaVuMod.syncDissonance(serverPlayer);
                    }
                }
            }
            // Removal sits outside the class_3218 branch, so it happens even if that cast fails.
            this.method_31472();
        }
        return true;
    }
}
