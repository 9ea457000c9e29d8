// Stand-in for Minecraft's Registries.
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * These registries start empty, unlike Minecraft's, which hold the game's own entries.
 */
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_2370<>();
    public static final class_7922<class_1792> field_41178 = new class_2370<>();
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>();
    public static final class_2378<Codec<? extends class_2794>> field_41157 = new class_2370<>();
    public static final class_2378<class_1761> field_44687 = new class_2370<>();
}
