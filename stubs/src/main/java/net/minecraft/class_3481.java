// Stand-in for Minecraft's BlockTags.
package net.minecraft;

public final class class_3481 {
    /**
     * Tags here hold fixed blocks, while Minecraft fills them from data packs.
     */
    public static final class_6862<class_2248> field_15475 = new class_6862<>(class_2246.field_10431);
    public static final class_6862<class_2248> field_15503 = new class_6862<>(class_2246.field_10503);
    public static final class_6862<class_2248> field_20339 = new class_6862<>(class_2246.field_10182, class_2246.field_10449);
}
