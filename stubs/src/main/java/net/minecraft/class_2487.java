// Stand-in for Minecraft's NbtCompound: int tags only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Integer> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.getOrDefault(key, 0);
    }

    public boolean method_10573(String key, int type) {
        // Only int tags are stored here, so only types 3 and 99 can match.
        return values.containsKey(key) && (type == 3 || type == 99);
    }
}
