// Stand-in for Minecraft's MinecraftClient: follows the joined player, runs queued tasks, and draws one frame on call.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_332 hud;
    private final MinecraftServer server;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_3222 followed;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Tasks always wait here for the next frame() call, while Minecraft's client runs them at once
     * when called on its own thread.
     */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Not part of Minecraft's client: each call follows the server's first player, runs the queued
     * tasks, draws the sky, HUD and entity textures, and returns a text summary.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String frame() throws ReflectiveOperationException {
        class_3222 player = server.method_3760().method_14571().get(0);
        if (player != followed || !field_1687.method_27983().equals(player.method_37908().method_27983())) {
            field_1687 = new class_638(player.method_37908().method_27983());
        }
        if (player != followed) {
            followed = player;
            field_1724 = new class_746(field_1687, player.method_5477().getString());
        }
        field_1724.follow(player, field_1687);
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        RenderSystem.textures.clear();
        RenderSystem.missing.clear();
        class_4184 camera = new class_4184();
        class_758.method_3210(camera, 0.0F, field_1687, 12, 0.0F);
        class_758.method_3211(camera, class_758.class_4596.field_20946, 192.0F, false, 0.0F);
        class_243 sky = field_1687.method_23777(field_1724.method_19538(), 0.0F);
        new class_761().method_3257(new class_4587(), new Matrix4f(), 0.0F, camera, false, () -> { });
        hud = new class_332(320, 240);
        new class_329().method_1753(hud, 0.0F);
        for (class_1297 entity : player.method_37908().entities) {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(entity.method_5864());
            if (factory != null) {
                RenderSystem.setShaderTexture(0, factory.create(new class_5617.class_5618()).method_3931(entity));
            }
        }
        float[] fog = RenderSystem.clearColor;
        return String.format("%s %s dissonance %s | fog (%.3f, %.3f, %.3f) from %.1f to %.1f, sky %s, textures %s, HUD fills %d%s",
                field_1687.method_27983().method_29177(), field_1724.method_19538(), field_1724.getClass().getMethod("getDissonance").invoke(field_1724),
                fog[0], fog[1], fog[2], RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(), sky, RenderSystem.textures,
                hud.fills.size(), RenderSystem.missing.isEmpty() ? "" : ", MISSING " + RenderSystem.missing);
    }
}
