// Stand-in for Minecraft's TagKey: holds the members that the game's data would give it.
package net.minecraft;

import java.util.Set;

public final class class_6862<T> {
    final Set<T> values;

    @SafeVarargs
    class_6862(T... values) {
        this.values = Set.of(values);
    }
}
