// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public class class_2338 {
    protected int field_11175, field_11174, field_11173;

    public class_2338(int x, int y, int z) {
        field_11175 = x;
        field_11174 = y;
        field_11173 = z;
    }

    public int method_10263() {
        return field_11175;
    }

    public int method_10264() {
        return field_11174;
    }

    public int method_10260() {
        return field_11173;
    }

    public class_2338 method_10074() {
        return new class_2338(field_11175, field_11174 - 1, field_11173);
    }

    public class_2338 method_10084() {
        return new class_2338(field_11175, field_11174 + 1, field_11173);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.field_11175 == field_11175 && p.field_11174 == field_11174 && p.field_11173 == field_11173;
    }

    @Override
    public int hashCode() {
        return (field_11174 + field_11173 * 31) * 31 + field_11175;
    }

    @Override
    public String toString() {
        // This prints as [x, y, z], while Minecraft's names each coordinate, as in x=1.
        return "[" + field_11175 + ", " + field_11174 + ", " + field_11173 + "]";
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            field_11175 = x;
            field_11174 = y;
            field_11173 = z;
            return this;
        }
    }
}
