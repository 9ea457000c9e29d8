/*
 * Drives the mod's server-side systems tick by tick: dissonance growth with distance and days,
 * block decay by dimension and level, ambient sounds and particles, maze guidance and shadow
 * spawning, and shadows that vanish when watched or cost dissonance when hit. It also covers the
 * void fall into the maze, the maze layout, the beacon return, and how dissonance survives saving,
 * respawn and world changes. Most tests place blocks or entities, set a level, run a fixed number
 * of ticks, and then check blocks, entity lists or the recorded particles and sounds.
 */
package com.example.dejavu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.dejavu.entity.ShadowPlayerEntity;
import com.example.dejavu.registry.ModBlocks;
import com.example.dejavu.registry.ModEntities;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class WorldJobsTest extends GameTest {
    /**
     * Creates a shadow at the given position and adds it to the world, so it ticks along with the
     * server.
     */
    ShadowPlayerEntity shadow(class_3218 world, double x, double y, double z) {
        ShadowPlayerEntity shadow = new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER, world);
        shadow.method_5814(x, y, z);
        world.method_8649(shadow);
        return shadow;
    }

    static long count(List<class_1937.Played> played, Object what) {
        // Matches by reference, which suits registry singletons such as particle and sound types.
        return played.stream().filter(p -> p.what() == what).count();
    }

    @Test
    void dissonanceGrowsWithDistanceAndDaysAndNeverFalls() throws Exception {
        // Four days of 24000 ticks, with the player 1500 blocks out, give a level of 50 after 20
        // ticks.
        player.method_51469().time = 4 * 24000L;
        player.method_5814(1500.5, 64, 0.5);
        ticks(20);
        assertEquals(50, level(player));
        assertEquals(50, clientLevel());
        // Back at the origin the level stays at 50, so growth only ever raises it.
        player.method_5814(0.5, 64, 0.5);
        ticks(20);
        assertEquals(50, level(player));
    }

    @Test
    void overworldDecaysByTier() {
        class_3218 world = player.method_51469();
        put(world, 1, 63, 0, class_2246.field_10219);
        put(world, -1, 63, 0, class_2246.field_10449);
        put(world, 0, 65, 1, class_2246.field_10503);
        put(world, 0, 62, -1, class_2246.field_10431);
        put(world, 4, 62, 4, class_2246.field_10340);
        put(world, 3, 62, 4, class_2246.field_10340);
        // At 10 only the block at (1, 63, 0) changes; the one at (-1, 63, 0) waits for the higher
        // tier reached at 90.
        setLevel(player, 10);
        ticks(20);
        assertTrue(is(world, 1, 63, 0, class_2246.field_10566));
        assertTrue(is(world, -1, 63, 0, class_2246.field_10449));
        setLevel(player, 90);
        ticks(20);
        assertTrue(is(world, -1, 63, 0, class_2246.field_10182));
        assertTrue(world.method_8320(new class_2338(0, 65, 1)).method_26215());
        assertTrue(is(world, 0, 62, -1, class_2246.field_10161));
        assertTrue(is(world, 4, 62, 4, class_2246.field_9987));
        assertTrue(is(world, 3, 62, 4, class_2246.field_10445));
    }

    @Test
    void netherAndEndDecayByTheirOwnTiers() {
        class_3218 nether = world(class_1937.field_25180), end = world(class_1937.field_25181);
        put(nether, 1, 63, 0, class_2246.field_10515);
        put(nether, 2, 63, 0, class_2246.field_10541);
        player.method_14251(nether, 0.5, 64, 0.5, 0, 0);
        // At 49 the first nether block changes and the second, at (2, 63, 0), does not.
        setLevel(player, 49);
        ticks(20);
        assertTrue(is(nether, 1, 63, 0, class_2246.field_22090));
        assertTrue(is(nether, 2, 63, 0, class_2246.field_10541));
        put(end, 3, 63, 0, class_2246.field_10471);
        put(end, 4, 63, 4, class_2246.field_10471);
        put(end, 1, 63, 0, class_2246.field_10540);
        player.method_14251(end, 0.5, 64, 0.5, 0, 0);
        setLevel(player, 90);
        ticks(20);
        assertTrue(is(end, 3, 63, 0, class_2246.field_10445));
        assertTrue(is(end, 4, 63, 4, class_2246.field_9987));
        assertTrue(is(end, 1, 63, 0, class_2246.field_10445));
    }

    @Test
    void mazeNeitherGrowsNorDecays() {
        class_3218 maze = world(MAZE);
        maze.time = 10 * 24000L;
        // Ten days and 900 blocks out still give 0 in the maze, and level 95 leaves a placed block
        // unchanged.
        player.method_14251(maze, 900.5, 61, 0.5, 0, 0);
        ticks(20);
        assertEquals(0, level(player));
        setLevel(player, 95);
        put(maze, 901, 61, 0, class_2246.field_10219);
        ticks(20);
        assertTrue(is(maze, 901, 61, 0, class_2246.field_10219));
    }

    @Test
    void ambientSoundsAndFallingParticles() {
        class_3218 world = player.method_51469();
        ticks(60);
        // At level 0, 60 ticks give exactly 20 field_28013 particles.
        assertEquals(20, count(world.particles, class_2398.field_28013));
        world.method_8409().method_43052(7);
        // 2000 ticks at 49 give no sounds, and 2000 more at 50 give some.
        setLevel(player, 49);
        ticks(2000);
        assertTrue(world.sounds.isEmpty());
        setLevel(player, 50);
        ticks(2000);
        assertFalse(world.sounds.isEmpty());
        class_3218 maze = world(MAZE);
        player.method_14251(maze, 40.5, 61, 0.5, 0, 0);
        ticks(160);
        // In the maze, 160 ticks at 40 blocks from the centre give exactly two field_15045 sounds.
        assertEquals(2, count(maze.sounds, class_3417.field_15045));
    }

    @Test
    void mazeGuidesTowardTheCentreAndKeepsToOneShadow() {
        class_3218 maze = world(MAZE);
        maze.method_8409().method_43052(3);
        player.method_14251(maze, 40.5, 61, 0.5, 0, 0);
        ticks(40);
        List<class_1937.Played> trail = maze.particles.stream().filter(p -> p.what() == class_2398.field_28479).toList();
        assertEquals(6, trail.size());
        // All six trail particles lie between x 33 and 40.5, on the player's side toward the
        // centre at x 0.
        assertTrue(trail.stream().allMatch(p -> p.x() < 40.5 && p.x() > 33));
        player.method_5814(5.5, 61, 0.5);
        ticks(40);
        // Five blocks from the centre, a field_11207 particle appears exactly at the centre column
        // (0.5, 0.5).
        assertTrue(maze.particles.stream().anyMatch(p -> p.what() == class_2398.field_11207 && p.x() == 0.5 && p.z() == 0.5));
        ShadowPlayerEntity found = null;
        for (int i = 0; i < 100; i++) {
            ticks(40);
            List<? extends ShadowPlayerEntity> shadows = maze.method_18198(ModEntities.SHADOW_PLAYER, e -> true);
            // Over 100 rounds of 40 ticks the maze never holds two shadows at once; found keeps
            // the last one seen.
            assertTrue(shadows.size() <= 1);
            found = shadows.isEmpty() ? found : shadows.get(0);
        }
        int dx = Math.abs(found.method_31477() - 5), dz = Math.abs(found.method_31479());
        // The shadow must be 12 to 21 blocks from the player's block (5, 0) on both axes, standing
        // on glitch floor at y 60.
        assertTrue(dx >= 12 && dx <= 21 && dz >= 12 && dz <= 21);
        assertTrue(is(maze, found.method_31477(), 60, found.method_31479(), ModBlocks.GLITCH_FLOOR));
    }

    @Test
    void overworldShadowsComeFrom75OnAStandingSpot() {
        class_3218 world = player.method_51469();
        // A 51 by 51 stone floor at y 63 gives a shadow somewhere to stand, which is why the
        // expected y is 64.
        for (int x = -25; x <= 25; x++) {
            for (int z = -25; z <= 25; z++) {
                put(world, x, 63, z, class_2246.field_10340);
            }
        }
        world.method_8409().method_43052(5);
        setLevel(player, 74);
        ticks(4000);
        // At 74 no shadow appears in 4000 ticks; at 100 exactly one does.
        assertTrue(world.method_18198(ModEntities.SHADOW_PLAYER, e -> true).isEmpty());
        setLevel(player, 100);
        ticks(4000);
        List<? extends ShadowPlayerEntity> shadows = world.method_18198(ModEntities.SHADOW_PLAYER, e -> true);
        assertEquals(1, shadows.size());
        assertEquals(64.0, shadows.get(0).method_23318());
    }

    @Test
    void watchedShadowVanishesAndAHitOneCostsDissonance() throws Exception {
        class_3218 world = player.method_51469();
        ShadowPlayerEntity watched = shadow(world, 0.5, 64, 10.5);
        // The shadow ahead along z is still there after 14 watched ticks and is gone after the
        // 15th, leaving one field_14879 sound.
        ticks(14);
        assertFalse(watched.method_31481());
        ticks(1);
        assertFalse(world.entities.contains(watched));
        assertEquals(1, count(world.sounds, class_3417.field_14879));
        ShadowPlayerEntity hit = shadow(world, 5.5, 64, 0.5);
        player.method_7324(hit);
        assertTrue(hit.method_31481());
        // One hit takes the level from 0 to 8 on the server and, after a frame, on the client.
        assertEquals(8, level(player));
        assertEquals(8, clientLevel());
    }

    @Test
    void watchCountFallsBackWhenNotWatchedOrHidden() {
        class_3218 world = player.method_51469();
        ShadowPlayerEntity shadow = shadow(world, 0.5, 64, 10.5);
        // The expectations add up if each watched tick adds one, each other tick takes one away,
        // and the shadow goes at 15. Ten watched ticks give 10, five turned away give 5, nine
        // watched give 14, the stone hides it for two to give 12, two watched give 14, and the
        // last tick reaches 15.
        ticks(10);
        player.method_36456(180);
        ticks(5);
        player.method_36456(0);
        ticks(9);
        assertFalse(shadow.method_31481());
        put(world, 0, 65, 5, class_2246.field_10340);
        ticks(2);
        put(world, 0, 65, 5, class_2246.field_10124);
        ticks(2);
        assertFalse(shadow.method_31481());
        ticks(1);
        assertTrue(shadow.method_31481());
    }

    @Test
    void voidFallDropsOverworldAndEndPlayersIntoTheMazeRing() throws Exception {
        player.method_14251(world(class_1937.field_25180), 0.5, -70, 0.5, 0, 0);
        // A tick at y -70 in the nether leaves the player in the nether.
        ticks(1);
        assertEquals(class_1937.field_25180, player.method_37908().method_27983());
        player.method_14251(world(class_1937.field_25181), 0.5, -70, 0.5, 0, 0);
        player.method_18799(new class_243(0, -3, 0));
        // In the End at y -70, with speed -3 and fall distance 90, the player lands in the maze
        // 120 to 200 blocks from its centre at y 64, with speed and fall distance reset to zero.
        player.field_6017 = 90;
        ticks(1);
        assertEquals(MAZE, player.method_37908().method_27983());
        double distance = Math.hypot(player.method_23317(), player.method_23321());
        assertTrue(distance >= 120 && distance <= 200);
        assertEquals(64.0, player.method_23318());
        assertEquals(class_243.field_1353, player.method_18798());
        assertEquals(0.0f, player.field_6017);
    }

    static int hash(int x, int z) {
        // Casting to long before multiplying keeps the products from overflowing int; the shifts
        // and multiplies mix the bits, and the final cast keeps the low 32.
        long h = (long) x * 307988839L ^ (long) z * 910715473L ^ 0x9E3779B9L;
        h = (h ^ (h >>> 16)) * 0x85ebca6bL;
        h = (h ^ (h >>> 13)) * 0xc2b2ae35L;
        return (int) (h ^ (h >>> 16));
    }

    @Test
    void endlessMazeGeneratesRoomWallsAndBeacon() {
        class_3218 maze = world(MAZE);
        // The centre holds the beacon at y 61, field_10085 at (1, 60, 1) with wall above it, and
        // air at y 65.
        assertTrue(is(maze, 0, 61, 0, ModBlocks.GLITCH_BEACON));
        assertTrue(is(maze, 1, 60, 1, class_2246.field_10085));
        assertTrue(is(maze, 1, 61, 1, ModBlocks.GLITCH_WALL));
        assertTrue(is(maze, 0, 65, 0, class_2246.field_10124));
        assertTrue(is(maze, -5, 60, 30, ModBlocks.GLITCH_FLOOR));
        assertTrue(is(maze, -5, 65, 30, ModBlocks.GLITCH_WALL));
        assertTrue(is(maze, -8, 64, 30, ModBlocks.GLITCH_WALL));
        // The three optional walls the test ties to hash(-1, 3) follow its parity, its remainder
        // mod 3 being above 1, and its remainder mod 5 being 0.
        assertEquals(Math.abs(hash(-1, 3)) % 2 != 0, is(maze, -8, 61, 27, ModBlocks.GLITCH_WALL));
        assertEquals(Math.abs(hash(-1, 3)) % 3 > 1, is(maze, -4, 62, 24, ModBlocks.GLITCH_WALL));
        assertEquals(Math.abs(hash(-1, 3)) % 5 == 0, is(maze, -4, 63, 28, ModBlocks.GLITCH_WALL));
    }

    @Test
    void glitchBeaconInTheMazeLeadsBackToSpawn() throws Exception {
        put(player.method_51469(), 3, 64, 0, ModBlocks.GLITCH_BEACON);
        // A beacon outside the maze returns field_5811, the same result the maze block at (1, 61,
        // 0) gets.
        assertEquals(class_1269.field_5811, player.rightClick(new class_2338(3, 64, 0)));
        player.method_14251(world(MAZE), 2.5, 61, 0.5, 0, 0);
        setLevel(player, 70);
        assertEquals(class_1269.field_5811, player.rightClick(new class_2338(1, 61, 0)));
        // The maze beacon returns field_5812 and moves the player to field_25179 at (0.5, 64,
        // 0.5). It clears the level from 70 to 0 on both sides and plays one field_15195 sound
        // with one message.
        assertEquals(class_1269.field_5812, player.rightClick(new class_2338(0, 61, 0)));
        assertEquals(class_1937.field_25179, player.method_37908().method_27983());
        assertEquals(new class_243(0.5, 64, 0.5).toString(), player.method_19538().toString());
        assertEquals(0, clientLevel());
        assertEquals(1, count(player.method_51469().sounds, class_3417.field_15195));
        assertEquals(List.of("§dReality restored. Your Dissonance has been cleared!"), player.messages);
    }

    @Test
    void dissonanceIsSavedCopiedOnRespawnAndSyncedOnWorldChange() throws Exception {
        setLevel(player, 37);
        // A level of 37 survives a save to NBT and a load into a new player, and a respawn copy. A
        // later 12 reaches the client after a world change.
        class_2487 nbt = player.method_5647(new class_2487());
        class_3222 loaded = new class_3222(player.method_51469(), "Loaded");
        loaded.method_5651(nbt);
        assertEquals(37, level(loaded));
        class_3222 respawned = server.method_3760().method_14556(player, false);
        assertEquals(37, level(respawned));
        assertEquals(37, clientLevel());
        setLevel(respawned, 12);
        respawned.method_14251(world(class_1937.field_25180), 0.5, 64, 0.5, 0, 0);
        assertEquals(12, clientLevel());
    }
}
