/*
 * Client renderer for ShadowPlayerEntity that builds a class_591 model from the context's
 * class_5602.field_27577 layer and passes 0.5f to class_909.
 */
package com.example.dejavu.client;

import com.example.dejavu.entity.ShadowPlayerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class ShadowPlayerRenderer extends class_909<ShadowPlayerEntity, class_591<ShadowPlayerEntity>> {
    private static final class_2960 TEXTURE = new class_2960("dejavu", "textures/entity/shadow_skin.png");

    public ShadowPlayerRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(ShadowPlayerEntity entity) {
        return TEXTURE;
    }
}
