// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14713 = new class_3414(), field_14716 = new class_3414(), field_14879 = new class_3414(),
            field_15006 = new class_3414(), field_15045 = new class_3414(), field_15127 = new class_3414(),
            field_15195 = new class_3414(), field_19199 = new class_3414(), field_38068 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_14564 = new class_6880.class_6883<>(new class_3414());
}
