/*
 * Gives each test a freshly started server and its first player. It adds helpers that read or
 * write dissonance through the DissonanceTracker cast, advance server ticks, render a client frame
 * and read the client player's value, look up worlds by key, and place or test single blocks.
 */
package com.example.dejavu;

import com.example.dejavu.data.DissonanceTracker;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in game with the mod loaded, as the start command does: one player at Overworld spawn. */
abstract class GameTest {
    static final class_5321<class_1937> MAZE = class_5321.method_29179(class_7924.field_41223, new class_2960("dejavu", "endless_maze"));
    MinecraftServer server;
    class_3222 player;

    @BeforeEach
    void start() throws Exception {
        server = Main.start();
        // Takes the first player in the server's list; the tests treat it as the only one.
        player = server.method_3760().method_14571().get(0);
    }

    static int level(class_1657 player) {
        // The cast throws ClassCastException if the player does not implement DissonanceTracker.
        return ((DissonanceTracker) player).getDissonance();
    }

    static void setLevel(class_1657 player, int level) {
        ((DissonanceTracker) player).setDissonance(level);
    }

    int clientLevel() throws Exception {
        // A frame is rendered before the read, so the value reflects whatever that frame applied
        // on the client side.
        class_310.method_1551().frame();
        return level(class_310.method_1551().field_1724);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    class_3218 world(class_5321<class_1937> key) {
        return server.method_3847(key);
    }

    static boolean is(class_3218 world, int x, int y, int z, class_2248 block) {
        return world.method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    static void put(class_3218 world, int x, int y, int z, class_2248 block) {
        world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }
}
