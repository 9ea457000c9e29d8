// Stand-in for Minecraft's Chunk: keeps the block states written into it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2791 {
    private final class_1923 pos;
    private final Map<class_2338, class_2680> states = new HashMap<>();

    public class_2791(class_1923 pos) {
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Any height is stored here, while Minecraft's chunks are bounded in height.
     */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        return states.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
    }
}
