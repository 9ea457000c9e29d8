// Stand-in for Minecraft's PlayerManager: joining and respawning fire Fabric's events.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 join(String name, int permissionLevel) {
        class_3222 player = spawn(name, permissionLevel);
        players.add(player);
        new class_310(server);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
        return player;
    }

    /**
     * The new player always appears at the spawn of one fixed world here, while Minecraft's
     * respawn uses the player's own respawn point when one is set.
     */
    public class_3222 method_14556(class_3222 old, boolean alive) {
        class_3222 player = spawn(old.method_5477().getString(), old.permissionLevel);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, player, alive);
        old.method_37908().entities.remove(old);
        players.set(players.indexOf(old), player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    private class_3222 spawn(String name, int permissionLevel) {
        class_3218 world = server.method_3847(class_1937.field_25179);
        class_3222 player = new class_3222(world, name);
        player.permissionLevel = permissionLevel;
        player.method_5814(world.spawn.method_10263() + 0.5, world.spawn.method_10264(), world.spawn.method_10260() + 0.5);
        world.method_8649(player);
        return player;
    }
}
