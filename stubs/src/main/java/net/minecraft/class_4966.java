// Stand-in for Minecraft's VerticalBlockSample.
package net.minecraft;

public class class_4966 {
    public class_4966(int startY, class_2680[] states) {
    }
}
