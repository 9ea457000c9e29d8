// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }

    /**
     * Not in Minecraft: copies a server player's position and angles onto this client player.
     */
    void follow(class_3222 player, class_638 world) {
        this.world = world;
        method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
    }
}
