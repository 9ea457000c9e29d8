// Stand-in for Minecraft's EntityDimensions.
package net.minecraft;

public class class_4048 {
    public static class_4048 method_18385(float width, float height) {
        return new class_4048();
    }
}
