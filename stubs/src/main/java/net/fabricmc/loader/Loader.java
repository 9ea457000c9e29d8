// Stand-in for Fabric Loader: a Java agent that applies the mods' mixins with the real Mixin library and calls their entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Loader implements ClassFileTransformer {
    public static final List<Path> MOD_ROOTS = new ArrayList<>();
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static IMixinTransformer transformer;
    private static Throwable failure;
    private static boolean started;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        PrintStream out = System.out;
        System.setOut(System.err); // Surefire reads the forked JVM's standard output
        try {
            MixinBootstrap.init();
            // Mods come only from fabric.mod.json resources on the system class path; Fabric
            // Loader also scans its mods folder.
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                JsonObject mod = JsonParser.parseString(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                MODS.add(mod);
                MOD_ROOTS.add(root(url));
                // Each mixins entry must be a plain config name here; Fabric Loader also takes
                // objects naming a config and its environment.
                for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : List.<JsonElement>of()) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            // The side is always client here, while Fabric Loader sets it from the environment it
            // was launched in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).transformer();
            instrumentation.addTransformer(new Loader());
        } finally {
            System.setOut(out);
        }
    }

    private static Path root(URL url) throws Exception {
        if (!url.getProtocol().equals("jar")) {
            return Path.of(url.toURI()).getParent();
        }
        URI uri = url.toURI();
        try {
            return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(uri).getPath("/");
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")
                || name.startsWith("com/google/") || name.startsWith("net/fabricmc/loader/")) {
            return null;
        }
        try {
            return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) { // the JVM would swallow it and load the class as it is
            t.printStackTrace();
            failure = failure == null ? t : failure;
            return null;
        }
    }

    public static void startGame() throws Exception {
        if (started) {
            return;
        }
        started = true;
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : MODS) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                for (JsonElement entrypoint : entrypoints != null && entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : List.<JsonElement>of()) {
                    // Entrypoints must name classes with no-argument constructors; Fabric Loader
                    // also takes method or field references and language adapters.
                    Object instance = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
        check();
    }

    public static void check() {
        if (failure != null) {
            throw new IllegalStateException("A mixin failed to apply", failure);
        }
    }
}
