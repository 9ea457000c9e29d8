// Stand-in for Minecraft's ServerWorld: makes each chunk through its generator and keeps the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_2794 generator;
    public final List<Played> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator) {
        super(key, false);
        this.server = server;
        this.generator = generator;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    protected class_2791 generate(class_2791 chunk) {
        if (generator != null) {
            generator.method_12088(Runnable::run, null, null, null, chunk).join();
            generator.method_12110(null, null, null, chunk);
            generator.method_12108(null, 0L, null, null, null, chunk, null);
        }
        return chunk;
    }

    /**
     * This returns count as given, while Minecraft's returns how many players were sent the
     * particles.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Played(particle, x, y, z));
        return count;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T t = filter.method_31796(entity);
            if (t != null && predicate.test(t)) {
                found.add(t);
            }
        }
        return found;
    }
}
