/*
 * Declares the dissonance crystal item, stackable to 64, and registers it while the class is
 * initialised. registerModItems only logs a message, but calling it triggers that initialisation.
 */
package com.example.dejavu.registry;

import com.example.dejavu.DejaVuMod;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {
    public static final class_1792 DISSONANCE_CRYSTAL = registerItem("dissonance_crystal", 
            new class_1792(new FabricItemSettings().maxCount(64)));

    /**
     * Returns whatever the registry call returns, and the caller assigns it directly to the
     * constant.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("dejavu", name), item);
    }

    public static void registerModItems() {
        DejaVuMod.LOGGER.info("Registering items for dejavu");
    }
}
