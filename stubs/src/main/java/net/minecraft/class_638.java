// Stand-in for Minecraft's ClientWorld.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    /**
     * Returns one fixed colour and ignores both arguments, whereas the game's sky colour varies
     * with biome, time and weather.
     */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) {
        return new class_243(0.47058824, 0.6509804, 1.0);
    }
}
