/*
 * Checks that loading the mod registers its three blocks with their items, the crystal item, the
 * shadow entity with its attributes, the creative group, the maze chunk generator codec and the
 * maze world. It then drives the dissonance command through the server: get, set and add stay
 * within 0 to 100, and the command needs a player source that has permission or creative mode. The
 * client copy of the level changes only after a sync.
 */
package com.example.dejavu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.example.dejavu.registry.ModBlocks;
import com.example.dejavu.registry.ModEntities;
import com.example.dejavu.registry.ModItems;
import com.example.dejavu.world.MazeChunkGenerator;

import java.util.List;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModLoadAndCommandTest extends GameTest {
    @Test
    void modRegistersItsContentAndTheMaze() {
        for (String name : List.of("glitch_wall", "glitch_floor", "glitch_beacon")) {
            assertNotNull(class_7923.field_41175.method_10223(new class_2960("dejavu", name)));
            // Each of the three block names must also resolve to a class_1747 in the field_41178
            // registry.
            assertInstanceOf(class_1747.class, class_7923.field_41178.method_10223(new class_2960("dejavu", name)));
        }
        assertEquals(ModItems.DISSONANCE_CRYSTAL, class_7923.field_41178.method_10223(new class_2960("dejavu", "dissonance_crystal")));
        assertEquals(ModEntities.SHADOW_PLAYER, class_7923.field_41177.method_10223(new class_2960("dejavu", "shadow_player")));
        assertEquals(20.0, class_5135.method_26873(ModEntities.SHADOW_PLAYER).values.get(class_5134.field_23716));
        class_1761 group = class_7923.field_44687.method_10223(new class_2960("dejavu", "dejavu_group"));
        // Order matters: the group must list the crystal first, then the wall, floor and beacon.
        assertEquals(List.of(ModItems.DISSONANCE_CRYSTAL, ModBlocks.GLITCH_WALL, ModBlocks.GLITCH_FLOOR, ModBlocks.GLITCH_BEACON), group.displayed());
        assertEquals(MazeChunkGenerator.CODEC, class_7923.field_41157.method_10223(new class_2960("dejavu", "maze_chunk_generator")));
        assertNotNull(world(MAZE));
    }

    @Test
    void dissonanceCommandGetsSetsAndAddsWithinBounds() throws Exception {
        class_2168 source = new class_2168(player, 4);
        server.command(source, "dissonance set 60");
        assertEquals(60, server.command(source, "dissonance get"));
        assertEquals(60, clientLevel());
        // 60 + 70 = 130 is held at 100, and both adds of -100 end at 0, so add clamps at both ends
        // and accepts negative amounts.
        server.command(source, "dissonance add 70");
        assertEquals(100, level(player));
        server.command(source, "dissonance add -100");
        server.command(source, "dissonance add -100");
        assertEquals(0, level(player));
        // 101 fails while the argument is parsed, so no Set line is added and only the range
        // message reaches the output.
        server.command(source, "dissonance set 101");
        assertEquals(List.of("Set Dissonance to: 60", "Your current Dissonance is: 60", "Added 70 to Dissonance. New level: 100",
                "Added -100 to Dissonance. New level: 0", "Added -100 to Dissonance. New level: 0",
                "Integer must not be more than 100, found 101"), source.output);
    }

    @Test
    void dissonanceCommandNeedsAPlayerAndCheatsOrCreative() {
        class_2168 console = new class_2168(null, 4);
        // The console source gets past the permission check at level 4 but has no player, so the
        // command itself replies with the error and returns 0.
        assertEquals(0, server.command(console, "dissonance set 5"));
        assertEquals(List.of("Command must be run by a player!"), console.output);
        player.permissionLevel = 0;
        class_2168 survival = new class_2168(player, 0);
        server.command(survival, "dissonance add 5");
        // With permission 0 and no creative mode the add branch fails its requirement, so the
        // dispatcher, having matched dissonance, reports an incorrect argument.
        assertEquals(List.of("Incorrect argument for command"), survival.output);
        assertEquals(0, server.command(survival, "dissonance get"));
        // Creative mode alone, still at permission 0, is enough for set to work.
        player.creative = true;
        server.command(survival, "dissonance set 5");
        assertEquals(5, level(player));
    }

    @Test
    void clientFollowsTheServerAfterASync() throws Exception {
        setLevel(player, 42);
        // Setting the level on the server does not reach the client by itself; the client still
        // reads 0 until syncDissonance runs.
        assertEquals(0, level(class_310.method_1551().field_1724));
        DejaVuMod.syncDissonance(player);
        assertEquals(42, clientLevel());
    }
}
