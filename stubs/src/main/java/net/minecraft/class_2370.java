// Stand-in for Minecraft's SimpleRegistry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    final Map<class_2960, T> entries = new LinkedHashMap<>();

    /**
     * Unknown ids give null here, unlike Minecraft's defaulted registries, which give their
     * default entry.
     */
    @Override
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
