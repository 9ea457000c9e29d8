/*
 * Declares three blocks and registers each one, with an item wrapping it, while the class is
 * initialised, because every static field calls registerBlock. registerModBlocks only logs a
 * message, but calling it forces the class to load and so runs those registrations.
 */
package com.example.dejavu.registry;

import com.example.dejavu.DejaVuMod;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlocks {
    public static final class_2248 GLITCH_WALL = registerBlock("glitch_wall", 
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10340).strength(4.0f).requiresTool()));
            
    public static final class_2248 GLITCH_FLOOR = registerBlock("glitch_floor", 
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10340).strength(4.0f).requiresTool()));
            
    public static final class_2248 GLITCH_BEACON = registerBlock("glitch_beacon", 
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10033).luminance(15).strength(3.0f).nonOpaque()));

    /**
     * Registers the block in the first registry and a class_1747 built from it in the second, both
     * under the same dejavu:name id. It returns the block unchanged so it can be assigned straight
     * to a constant.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2960 id = new class_2960("dejavu", name);
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new FabricItemSettings()));
        return block;
    }

    public static void registerModBlocks() {
        DejaVuMod.LOGGER.info("Registering blocks for dejavu");
    }
}
