// Stand-in for Minecraft's ServerCommandSource: a player's, or the console's (no player); prints and keeps what it is told.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    private final int level;
    public final List<String> output = new ArrayList<>();

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    public class_3222 method_44023() {
        return player;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * The broadcast flag is ignored here, while Minecraft's version also relays the message to
     * operators when it is set.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        String text = feedback.get().getString();
        output.add(text);
        System.out.println(text);
    }

    public void method_9213(class_2561 message) {
        output.add(message.getString());
        System.out.println("[error] " + message.getString());
    }
}
