/*
 * Creates the shadow player entity type in a static field and registers it under
 * dejavu:shadow_player when the class first loads, then lets a caller attach ShadowPlayerEntity's
 * attribute set to that type. The attribute step reads SHADOW_PLAYER, so it can only run once that
 * registration has produced the type.
 */
package com.example.dejavu.registry;

import com.example.dejavu.DejaVuMod;
import com.example.dejavu.entity.ShadowPlayerEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * The shadow player registers when this class initializes; registerModEntities triggers that and
 * gives the type its default attributes.
 */
public class ModEntities {
    public static final class_1299<ShadowPlayerEntity> SHADOW_PLAYER = class_2378.method_10230(class_7923.field_41177,
            new class_2960("dejavu", "shadow_player"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, ShadowPlayerEntity::new).dimensions(class_4048.method_18385(0.6f, 1.8f)).build());

    public static void registerModEntities() {
        DejaVuMod.LOGGER.info("Registering entities for dejavu");
        // The tests expect this set to give 20.0 for class_5134.field_23716.
        FabricDefaultAttributeRegistry.register(SHADOW_PLAYER, ShadowPlayerEntity.createShadowAttributes());
    }
}
