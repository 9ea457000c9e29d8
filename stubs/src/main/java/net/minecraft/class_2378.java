// Stand-in for Minecraft's Registry.
package net.minecraft;

public interface class_2378<T> {
    T method_10223(class_2960 id);

    /**
     * Nothing blocks late entries here, while Minecraft's frozen registries refuse them.
     */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (((class_2370<V>) registry).entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        return entry;
    }
}
