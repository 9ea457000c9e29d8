// Stand-in for Minecraft's Random: wraps java.util.Random, and can be seeded.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();

    void method_43052(long seed);

    /**
     * Unlike Minecraft's seeded random, this one has no check against use from several threads at
     * once.
     */
    static class_5819 method_43049(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            public boolean method_43056() {
                return random.nextBoolean();
            }

            public float method_43057() {
                return random.nextFloat();
            }

            public double method_43058() {
                return random.nextDouble();
            }

            public void method_43052(long seed) {
                random.setSeed(seed);
            }
        };
    }
}
