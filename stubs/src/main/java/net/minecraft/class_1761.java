// Stand-in for Minecraft's ItemGroup.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7914 entries;

    private class_1761(class_7914 entries) {
        this.entries = entries;
    }

    public List<class_1935> displayed() {
        List<class_1935> items = new ArrayList<>();
        entries.accept(new class_8128(), items::add);
        return items;
    }

    public static class class_7913 {
        private class_7914 entries;

        /**
         * Icon and name are ignored here, while Minecraft's builder keeps both.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 method_47321(class_2561 name) {
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(entries);
        }
    }

    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static class class_8128 {
    }
}
