// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public int permissionLevel;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public void method_14251(class_3218 destination, double x, double y, double z, float yaw, float pitch) {
        class_3218 origin = method_51469();
        method_5808(x, y, z, yaw, pitch);
        if (destination != origin) {
            origin.entities.remove(this);
            world = destination;
            destination.entities.add(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
        }
    }

    /**
     * Minecraft has no such method; it only fires Fabric's block-use event and returns its result,
     * without acting on it.
     */
    public class_1269 rightClick(class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, new class_3965(pos));
    }
}
