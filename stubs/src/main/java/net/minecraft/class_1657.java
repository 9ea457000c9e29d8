// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    public boolean creative;
    public final List<String> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void method_7324(class_1297 target) {
        // Always 1.0 here; Minecraft computes the amount from attributes, cooldown and
        // enchantments.
        target.method_5643(new class_1282(this), 1.0F);
    }

    @Override
    public void method_5652(class_2487 nbt) {
    }

    @Override
    public void method_5749(class_2487 nbt) {
    }
}
