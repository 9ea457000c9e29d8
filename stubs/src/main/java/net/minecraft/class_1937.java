// Stand-in for Minecraft's World: block states by chunk (unset is air), time, spawn, entities, and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_5539 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_end"));

    private final class_5321<class_1937> key;
    private final boolean client;
    private final class_5819 random = class_5819.method_43049(System.nanoTime());
    private final Map<Long, class_2791> chunks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Played> sounds = new ArrayList<>();
    public long time;
    public class_2338 spawn = new class_2338(0, 64, 0);

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5819 method_8409() {
        return random;
    }

    public long method_8510() {
        return time;
    }

    public class_2338 method_43126() {
        return spawn;
    }

    @Override
    public int method_31607() {
        // Fixed at -64 for every dimension here; Minecraft takes it from the dimension type,
        // giving 0 in the nether.
        return -64;
    }

    public class_2791 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL), k -> generate(new class_2791(new class_1923(chunkX, chunkZ))));
    }

    protected class_2791 generate(class_2791 chunk) {
        return chunk;
    }

    public class_2680 method_8320(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored and true is always returned; Minecraft's version returns false outside
        // the build height or when the state is unchanged.
        method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12010(pos, state, false);
        return true;
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Played(sound, x, y, z));
    }

    public record Played(Object what, double x, double y, double z) {
    }
}
