/*
 * Builds an item group whose icon is the dissonance crystal and whose entries are the crystal and
 * the three glitch blocks, and registers it under dejavu:dejavu_group. The icon and entries are
 * supplied by lambdas, so ModItems and ModBlocks fields are read only when those lambdas run.
 */
package com.example.dejavu.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroups {
    public static final class_1761 DEJAVU_GROUP = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.DISSONANCE_CRYSTAL))
            .method_47321(class_2561.method_43471("itemGroup.dejavu.group"))
            .method_47317((context, entries) -> {
                entries.method_45421(ModItems.DISSONANCE_CRYSTAL);
                entries.method_45421(ModBlocks.GLITCH_WALL);
                entries.method_45421(ModBlocks.GLITCH_FLOOR);
                entries.method_45421(ModBlocks.GLITCH_BEACON);
            }).method_47324();

    /**
     * DEJAVU_GROUP is built when this class first loads, which calling this method triggers, and
     * the group is then registered under its id.
     */
    public static void registerItemGroups() {
        class_2378.method_10230(class_7923.field_44687, new class_2960("dejavu", "dejavu_group"), DEJAVU_GROUP);
    }
}
