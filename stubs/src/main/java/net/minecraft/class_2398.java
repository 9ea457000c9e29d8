// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400(), field_11214 = new class_2400(), field_28013 = new class_2400(),
            field_28479 = new class_2400();
}
