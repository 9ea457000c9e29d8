// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        if (type != null && class_5135.method_26873(type) == null) {
            throw new IllegalStateException("No default attributes for " + getClass().getName());
        }
    }

    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != method_37908()) {
            return false;
        }
        class_243 from = method_33571(), line = entity.method_33571().method_1020(from);
        int steps = (int) (Math.sqrt(line.method_1026(line)) * 4) + 1;
        for (int i = 1; i < steps; i++) {
            class_243 p = from.method_1019(line.method_1021((double) i / steps));
            class_2338 pos = new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350));
            // Any non-air sample gives false here, whereas Minecraft's raycast passes blocks
            // without a collision shape.
            if (!method_37908().method_8320(pos).method_26215()) {
                return false;
            }
        }
        return true;
    }
}
