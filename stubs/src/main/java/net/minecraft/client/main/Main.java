// Stand-in for Minecraft's main: the mods load, one player joins at Overworld spawn, then each line of input runs.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.loader.Loader;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static MinecraftServer start() throws Exception {
        Loader.startGame();
        MinecraftServer server = new MinecraftServer();
        server.method_3760().join("Player", 4);
        class_310.method_1551().frame();
        Loader.check();
        return server;
    }

    /**
     * Unlike the game's client main, which opens a window, this runs each line of standard input
     * as a command.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                System.out.println(server.run(line.trim()));
            }
        }
    }
}
