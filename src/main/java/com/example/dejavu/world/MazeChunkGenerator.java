/*
 * Generates a single-storey maze in every chunk: a floor at Y 60, a ceiling at Y 65 and walls from
 * Y 61 to 64 on an 8-block grid, with an open start room and a shaft above the origin. All blocks
 * are placed in method_12088, column by column. Wall positions come from cellHash, a pure function
 * of grid cell, so neighbouring chunks agree at their borders without shared state.
 */
package com.example.dejavu.world;

import com.example.dejavu.registry.ModBlocks;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

public class MazeChunkGenerator extends class_2794 {
    /**
     * Only the biome source is serialized, under the key biome_source, and decoding passes it
     * straight to the constructor.
     */
    public static final Codec<MazeChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098)
            ).apply(instance, MazeChunkGenerator::new)
    );

    public MazeChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends class_2794> method_28506() {
        return CODEC;
    }

    // Generates Nothing!
    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    // No Vanilla Surface Builds
    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    // Populate Entities
    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        return 256;
    }
    
    @Override
    public int method_16398() {
        return 0;
    }
    
    @Override
    public int method_33730() {
        return 0;
    }

    /**
     * Multiplies x and z by two constants, mixes in a third, then spreads the bits with three
     * xor-shift rounds and keeps the low 32 bits. The result depends only on the arguments, so
     * every chunk computes the same value for a given 8x8 cell.
     */
    private int cellHash(int x, int z) {
        long h = x * 307988839L ^ z * 910715473L ^ 0x9E3779B9L;
        h = (h ^ (h >>> 16)) * 0x85ebca6bL;
        h = (h ^ (h >>> 13)) * 0xc2b2ae35L;
        return (int)(h ^ (h >>> 16));
    }

    @Override
    public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        // x and z are the world coordinates of the chunk's first column. Adding i and j from 0 to
        // 15 visits all 256 columns, and one mutable position is reused for every write.
        int x = chunk.method_12004().method_8326();
        int z = chunk.method_12004().method_8328();
        
        class_2338.class_2339 pos = new class_2338.class_2339();
        
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                int worldX = x + i;
                int worldZ = z + j;

                // Center platform at Y = 60
                if (Math.abs(worldX) <= 1 && Math.abs(worldZ) <= 1) {
                    chunk.method_12010(pos.method_10103(worldX, 60, worldZ), class_2246.field_10085.method_9564(), false);
                } else {
                    chunk.method_12010(pos.method_10103(worldX, 60, worldZ), ModBlocks.GLITCH_FLOOR.method_9564(), false);
                }

                // Ceiling at Y = 65, left open above the center
                if (Math.abs(worldX) <= 1 && Math.abs(worldZ) <= 1) {
                    chunk.method_12010(pos.method_10103(worldX, 65, worldZ), class_2246.field_10124.method_9564(), false);
                } else {
                    chunk.method_12010(pos.method_10103(worldX, 65, worldZ), ModBlocks.GLITCH_WALL.method_9564(), false);
                }

                boolean isWall = false;
                
                // The 5x5 area around the origin never gets maze walls, so the 3x3 centre has one
                // open block on each side.
                if (Math.abs(worldX) <= 2 && Math.abs(worldZ) <= 2) {
                    isWall = false; // Start Room is always open
                } else {
                    // floorDiv and floorMod keep negative coordinates on the grid: worldX -3 gives
                    // gridX -1 and localX 5, where / and % would give 0 and -3.
                    int gridX = Math.floorDiv(worldX, 8);
                    int gridZ = Math.floorDiv(worldZ, 8);
                    int localX = Math.floorMod(worldX, 8);
                    int localZ = Math.floorMod(worldZ, 8);
                    
                    // Every eighth block, where localX or localZ is 0, lies on a wall line. A
                    // cell's X line opens a doorway at local 3 and 4 when the hash is even, and
                    // its Z line when hash mod 3 is 0 or 1. A grid corner fails the door test, so
                    // corners are always wall.
                    if (localX == 0) {
                        boolean isDoor = (localZ == 3 || localZ == 4) && (Math.abs(cellHash(gridX, gridZ)) % 2 == 0);
                        if (!isDoor) isWall = true;
                    }
                    if (localZ == 0) {
                        boolean isDoor = (localX == 3 || localX == 4) && (Math.abs(cellHash(gridX, gridZ)) % 3 <= 1);
                        if (!isDoor) isWall = true;
                    }
                    
                    // Cells whose hash mod 5 is 0 also get a single pillar at their centre.
                    if (localX == 4 && localZ == 4) {
                        if (Math.abs(cellHash(gridX, gridZ)) % 5 == 0) {
                            isWall = true;
                        }
                    }
                }

                if (isWall) {
                    for (int y = 61; y < 65; y++) {
                        chunk.method_12010(pos.method_10103(worldX, y, worldZ), ModBlocks.GLITCH_WALL.method_9564(), false);
                    }
                }
                
                // The origin column gets the beacon at Y 61 and the other eight centre columns get
                // a wall block there. Everything from Y 62 to 120 in those nine columns is then
                // overwritten with field_10124.
                if (Math.abs(worldX) <= 1 && Math.abs(worldZ) <= 1) {
                    if (worldX == 0 && worldZ == 0) {
                        chunk.method_12010(pos.method_10103(0, 61, 0), ModBlocks.GLITCH_BEACON.method_9564(), false);
                    } else {
                        chunk.method_12010(pos.method_10103(worldX, 61, worldZ), ModBlocks.GLITCH_WALL.method_9564(), false);
                    }
                    // Clear the column above the center
                    for (int y = 62; y <= 120; y++) {
                        chunk.method_12010(pos.method_10103(worldX, y, worldZ), class_2246.field_10124.method_9564(), false);
                    }
                }
            }
        }
        
        // Every block is placed before returning, so the future is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Returns 68 for every column and heightmap type, without reading the chunk.
     */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return 60 + 8; // Floor is 60, height of 8 is 68
    }

    /**
     * The sample starts at the world's method_31607 value and holds no block states.
     */
    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        return new class_4966(world.method_31607(), new class_2680[0]);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        text.add("Dimension: Endless Maze Generator");
    }
}
