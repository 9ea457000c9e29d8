/*
 * Checks what the client draws as dissonance changes: clear colour and fog range, the sky colour
 * in the command reply, which sun and moon textures get bound, scanline fills on the HUD, and the
 * shadow's skin. Each case sets a level through the command and then reads what the frame left in
 * RenderSystem, the HUD fill list or the reply.
 */
package com.example.dejavu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.dejavu.entity.ShadowPlayerEntity;
import com.example.dejavu.registry.ModEntities;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ClientFrameTest extends GameTest {
    static final float RED = 0.7529412F;

    /**
     * The assertions read RenderSystem right after this call, so they rely on server.run leaving
     * behind the frame state for that level.
     */
    void frameAt(int level) throws Exception {
        server.run("/dissonance set " + level);
    }

    @Test
    void fogTurnsPurpleAndClosesInFrom30() throws Exception {
        frameAt(29);
        assertEquals(RED, RenderSystem.clearColor[0], 1e-6);
        assertEquals(192.0F, RenderSystem.getShaderFogEnd(), 1e-4);
        frameAt(65);
        // At 65 the expected fog end is 192 * 0.625 = 120 and the start is 172.8 * 0.625 = 108, so
        // the start is nine tenths of the end; the red component is RED * 0.5 + 0.175, about
        // 0.5515.
        assertEquals(RED * 0.5F + 0.175F, RenderSystem.clearColor[0], 1e-6);
        assertEquals(192.0F * 0.625F, RenderSystem.getShaderFogEnd(), 1e-4);
        assertEquals(172.8F * 0.625F, RenderSystem.getShaderFogStart(), 1e-4);
    }

    @Test
    void skyBlendsTowardPurpleFrom50() throws Exception {
        assertTrue(server.run("/dissonance set 49").contains("sky (0.471, 0.651, 1.000)"));
        assertTrue(server.run("/dissonance set 75").contains("sky (0.295, 0.330, 0.590)"));
    }

    @Test
    void glitchSunAndMoonFrom50() throws Exception {
        frameAt(49);
        // The comparison covers the whole list, so exactly these two ids must be bound, with the
        // sun first.
        assertEquals(List.of(new class_2960("textures/environment/sun.png"), new class_2960("textures/environment/moon_phases.png")), RenderSystem.textures);
        frameAt(50);
        assertEquals(List.of(new class_2960("dejavu", "textures/environment/glitch_sun.png"),
                new class_2960("dejavu", "textures/environment/glitch_moon.png")), RenderSystem.textures);
        // Empty means every bound dejavu texture had a matching file under assets on the
        // classpath.
        assertTrue(RenderSystem.missing.isEmpty());
    }

    @Test
    void hudScanlinesAbove90AndNearTheMazeCentre() throws Exception {
        frameAt(90);
        assertEquals(0, class_310.method_1551().hud.fills.size());
        frameAt(100);
        assertEquals(14, class_310.method_1551().hud.fills.size());
        // For all 14 fills, element 2 is 320, element 3 is element 1 plus one, and the top byte of
        // element 4, taken by the >>> 24 shift, is 55.
        assertTrue(class_310.method_1551().hud.fills.stream().allMatch(f -> f[2] == 320 && f[3] == f[1] + 1 && f[4] >>> 24 == 55));
        for (int hit = 0; hit < 5; hit++) {
            player.method_7324(new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER, player.method_51469()));
        }
        // Five hits take the level from 100 to 140, eight per hit and past the command's cap of
        // 100, yet the fill count and alpha stay the same.
        assertEquals(140, clientLevel());
        assertEquals(14, class_310.method_1551().hud.fills.size());
        assertTrue(class_310.method_1551().hud.fills.stream().allMatch(f -> f[4] >>> 24 == 55));
        player.method_14251(world(MAZE), 0.5, 61, 0.5, 0, 0);
        // Level 0 at the maze centre still gives 14 fills, while 24 blocks out along x gives none.
        frameAt(0);
        assertEquals(14, class_310.method_1551().hud.fills.size());
        player.method_5814(24.5, 61, 0.5);
        frameAt(0);
        assertEquals(0, class_310.method_1551().hud.fills.size());
    }

    @Test
    void shadowIsDrawnWithItsSkin() throws Exception {
        class_3218 world = player.method_51469();
        ShadowPlayerEntity shadow = new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER, world);
        shadow.method_5814(5.5, 64, 0.5);
        world.method_8649(shadow);
        class_310.method_1551().frame();
        assertTrue(RenderSystem.textures.contains(new class_2960("dejavu", "textures/entity/shadow_skin.png")));
        assertTrue(RenderSystem.missing.isEmpty());
    }
}
