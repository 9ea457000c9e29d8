/*
 * Client entry point that registers ShadowPlayerRenderer for ModEntities.SHADOW_PLAYER and a
 * receiver for DejaVuMod.DISSONANCE_SYNC_ID packets carrying one int. The received value
 * overwrites the dissonance on client.field_1724 through DissonanceTracker, the same value the
 * rendering mixins read back on the client.
 */
package com.example.dejavu.client;

import com.example.dejavu.DejaVuMod;
import com.example.dejavu.data.DissonanceTracker;
import com.example.dejavu.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class DejaVuModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        DejaVuMod.LOGGER.info("Initializing Deja Vu Mod Client...");

        // Register the client-side custom renderer for our ShadowPlayerEntity
        EntityRendererRegistry.register(ModEntities.SHADOW_PLAYER, ShadowPlayerRenderer::new);

        // Client receiver for server-sent dissonance updates
        ClientPlayNetworking.registerGlobalReceiver(DejaVuMod.DISSONANCE_SYNC_ID, (client, handler, buf, responseSender) -> {
            // The int is read inside the receiver, so the task below captures only the plain
            // value.
            int value = buf.readInt();
            // client.execute queues the write onto the client's main thread, where the render
            // mixins read the value.
            client.execute(() -> {
                // If field_1724 is null when the queued task runs, the value is dropped and not
                // retried.
                if (client.field_1724 != null) {
                    ((DissonanceTracker) client.field_1724).setDissonance(value);
                }
            });
        });
    }
}
