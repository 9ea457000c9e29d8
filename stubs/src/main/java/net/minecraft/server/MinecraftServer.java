// Stand-in for Minecraft's server: in memory, its worlds, the players, one command dispatcher and the tick.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() throws IOException {
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key, null));
        }
        for (Path root : Loader.MOD_ROOTS) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.toList()) {
                    Path name = data.relativize(file);
                    // Only files directly under data/<namespace>/dimension are read, giving the id
                    // namespace:name, while the game also takes files in subfolders.
                    if (name.getNameCount() == 3 && name.getName(1).toString().equals("dimension") && name.toString().endsWith(".json")) {
                        JsonObject generator = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("generator");
                        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223,
                                new class_2960(name.getName(0).toString(), name.getName(2).toString().replace(".json", "")));
                        // Only the generator object is decoded, and the file's dimension type is
                        // ignored, while the game reads both.
                        worlds.put(key, new class_3218(this, key, class_7923.field_41157.method_10223(new class_2960(generator.get("type").getAsString())).decode(generator)));
                    }
                }
            }
        }
        // Registry access and environment are passed as null, whereas Fabric gives real objects in
        // the game.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public void tick() {
        for (class_3218 world : worlds.values()) {
            world.time++;
            for (class_1297 entity : List.copyOf(world.entities)) {
                entity.field_6012++;
                entity.method_5773();
            }
            world.entities.removeIf(class_1297::method_31481);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int command(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    public String run(String line) throws ReflectiveOperationException {
        class_3222 player = playerManager.method_14571().get(0);
        if (line.startsWith("/")) {
            command(new class_2168(player, player.permissionLevel), line.substring(1));
        } else {
            command(new class_2168(null, 4), line);
        }
        for (int i = 0; i < 20; i++) {
            tick();
        }
        return class_310.method_1551().frame();
    }
}
