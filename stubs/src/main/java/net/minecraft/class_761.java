// Stand-in for Minecraft's WorldRenderer: the sky binds the sun's texture, then the moon's.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;

public class class_761 {
    public void method_3257(class_4587 matrices, Matrix4f projection, float tickDelta, class_4184 camera, boolean thickFog, Runnable fogCallback) {
        RenderSystem.setShaderTexture(0, new class_2960("textures/environment/sun.png"));
        RenderSystem.setShaderTexture(0, new class_2960("textures/environment/moon_phases.png"));
    }
}
