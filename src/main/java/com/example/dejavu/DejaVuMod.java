/*
 * Server-side mod setup that registers content and a maze chunk generator codec, then hooks tick,
 * block-use, connection, respawn, world-change and command events. Each server tick every online
 * player is processed. Every 20th value of field_6012 a per-player dissonance score (0–100) is
 * recomputed from distance to world spawn and elapsed days, and blocks around the player are
 * rewritten by tier. Sounds, particles and at most one shadow entity per world follow, and falling
 * below y -64 in two dimensions moves the player into the "endless_maze" dimension. The score
 * lives on the player through the DissonanceTracker cast and is pushed to the client by
 * syncDissonance whenever it changes or the player joins, respawns or changes world.
 */
package com.example.dejavu;

import com.example.dejavu.data.DissonanceTracker;
import com.example.dejavu.entity.ShadowPlayerEntity;
import com.example.dejavu.registry.ModBlocks;
import com.example.dejavu.registry.ModEntities;
import com.example.dejavu.registry.ModItemGroups;
import com.example.dejavu.registry.ModItems;
import com.example.dejavu.world.MazeChunkGenerator;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-player state of its own; every helper reads and writes the score by casting the
 * player to DissonanceTracker, so the player object must implement that interface or each cast
 * throws.
 */
public class DejaVuMod implements ModInitializer {

    public static final String MOD_ID = "dejavu";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Channel id used only by syncDissonance; its payload is a single int, so the receiving side
     * must read exactly one int from it.
     */
    public static final class_2960 DISSONANCE_SYNC_ID = new class_2960(MOD_ID, "dissonance_sync");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Deja Vu Mod...");

        // --------------- Registries ---------------
        ModBlocks.registerModBlocks();
        ModItems.registerModItems();
        ModEntities.registerModEntities();
        ModItemGroups.registerItemGroups();

        // Registers the maze generator's codec under the id dejavu:maze_chunk_generator, so data
        // that names this id can build a MazeChunkGenerator.
        class_2378.method_10230(class_7923.field_41157, new class_2960(MOD_ID, "maze_chunk_generator"), MazeChunkGenerator.CODEC);

        // --------------- Server Tick Event ---------------
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Iterates every online player once per server tick, so each helper below runs per
            // player per tick and must stay cheap on the ticks where it does nothing.
            for (class_3222 player : server.method_3760().method_14571()) {
                // The stored value is read first so that on the 19 of every 20 ticks where no
                // recomputation happens, sounds and spawns still see the current score.
                int dissonance = ((DissonanceTracker) player).getDissonance();
                
                // Calculate the dissonance and sync every 1 second (every 20 ticks)
                if (player.field_6012 % 20 == 0) {
                    // Recomputation is kept on the same tick as decay, so decay always uses the
                    // score just written rather than the one read above.
                    dissonance = updatePlayerDissonance(player);
                    // Reality Decay Mechanic
                    decayWorldAroundPlayer(player, dissonance);
                }

                // Add ambient sounds based on Dissonance level or dimension
                playAmbientSounds(player, dissonance);

                // Spawn shadow players in the maze or Overworld
                handleMazeAndSpawns(player, dissonance);

                // Every third tick one particle is spawned at a random spot: x and z within ±2.5
                // blocks of the player and y between 1.5 and 3.5 above the feet. For example, a
                // roll of 0.9 gives an x offset of (0.9 - 0.5) * 5 = 2.0.
                if (player.field_6012 % 3 == 0) {
                    class_3218 pWorld = player.method_51469();
                    double sx = player.method_23317() + (pWorld.method_8409().method_43058() - 0.5) * 5.0;
                    double sy = player.method_23318() + 1.5 + pWorld.method_8409().method_43058() * 2.0;
                    double sz = player.method_23321() + (pWorld.method_8409().method_43058() - 0.5) * 5.0;
                    pWorld.method_14199(class_2398.field_28013, sx, sy, sz, 1, 0.0, -0.02, 0.0, 0.01);
                }

                // Custom Void Fall handling for the Overworld and the End
                class_5321<class_1937> currentDim = player.method_37908().method_27983();
                // Only these two dimension keys are watched; falling below the threshold anywhere
                // else, including the maze itself, is left to normal game handling.
                if (currentDim.equals(class_1937.field_25179) || currentDim.equals(class_1937.field_25181)) {
                    if (player.method_23318() < -64.0) {
                        // If no world is loaded under dejavu:endless_maze the lookup yields null
                        // and nothing happens, so the player keeps falling as usual.
                        class_3218 serverWorld = player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(MOD_ID, "endless_maze")));
                        if (serverWorld != null) {
                            // Picks a random point on a ring around the maze origin, 120 to 200
                            // blocks out, at fixed height 64. For example, angle 0 and a distance
                            // roll of 0.5 give dist 160 and target (160, 64, 0).
                            double angle = serverWorld.method_8409().method_43058() * 2.0 * Math.PI;
                            double dist = 120.0 + serverWorld.method_8409().method_43058() * 80.0;
                            double targetX = Math.cos(angle) * dist;
                            double targetZ = Math.sin(angle) * dist;
                            player.method_14251(serverWorld, targetX, 64.0, targetZ, player.method_36454(), player.method_36455());
                            // Velocity is zeroed and field_6017 cleared after the teleport, so
                            // motion from the fall is not carried into the maze.
                            player.method_18799(class_243.field_1353);
                            player.field_6017 = 0.0f;
                            LOGGER.info("Player {} fell into {} void and was teleported to the Endless Maze at ({}, 64.0, {}).", player.method_5477().getString(), currentDim.method_29177().method_12832(), targetX, targetZ);
                        }
                    }
                }
            }
        });

        // --------------- Block Interaction callback (Beacon Escape) ---------------
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Runs only on the server-side world and for a single hand value, so one click
            // triggers the escape once rather than once per hand.
            if (!world.method_8608() && hand == class_1268.field_5808) {
                if (world.method_27983().method_29177().equals(new class_2960(MOD_ID, "endless_maze"))) {
                    class_2338 clickedPos = hitResult.method_17777();
                    class_2680 state = world.method_8320(clickedPos);
                    if (state.method_27852(ModBlocks.GLITCH_BEACON)) {
                        // The cast is valid here because the check above limits this path to the
                        // server world.
                        escapeFromMaze((class_3222) player);
                        return class_1269.field_5812; // Block interaction
                    }
                }
            }
            return class_1269.field_5811; // Pass interaction
        });

        // --------------- Sync on Player Join ---------------
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A joining player's client starts without the stored score, so it is sent as soon as
            // the connection is ready.
            syncDissonance(handler.method_32311());
        });

        // --------------- Preserve state on clone/respawn ---------------
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // The copy ignores the alive flag, so the score carries over both on death and on any
            // other clone of the player object.
            int oldDissonance = ((DissonanceTracker) oldPlayer).getDissonance();
            ((DissonanceTracker) newPlayer).setDissonance(oldDissonance);
        });
        
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The respawned player is a new object whose client needs the score again; the copy
            // above already gave it the old value.
            syncDissonance(newPlayer);
        });

        // --------------- Sync on Dimension Change ---------------
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // Re-sent after each world change so the client's value survives the dimension switch.
            syncDissonance(player);
        });

        // --------------- Command Registration ---------------
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Builds the dissonance command tree with get, set and add subcommands; set and add
            // require permission level 2 or a player for whom method_7337 is true.
            dispatcher.register(class_2170.method_9247("dissonance")
                .then(class_2170.method_9247("get")
                    .executes(context -> {
                        // Yields null when the command source is not a player, such as the server
                        // console; each subcommand then reports an error and returns 0.
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) {
                            context.getSource().method_9213(class_2561.method_43470("Command must be run by a player!"));
                            return 0;
                        }
                        int dissonance = ((DissonanceTracker) player).getDissonance();
                        context.getSource().method_9226(() -> class_2561.method_43470("Your current Dissonance is: " + dissonance), false);
                        // The score is returned as the command result, so anything reading command
                        // results sees a number from 0 to 100.
                        return dissonance;
                    })
                )
                .then(class_2170.method_9247("set")
                    .requires(source -> source.method_9259(2) || (source.method_44023() != null && source.method_44023().method_7337()))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 100))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            if (player == null) {
                                context.getSource().method_9213(class_2561.method_43470("Command must be run by a player!"));
                                return 0;
                            }
                            // The argument type already limits value to 0–100, so no extra
                            // clamping is done before storing it.
                            int value = IntegerArgumentType.getInteger(context, "value");
                            ((DissonanceTracker) player).setDissonance(value);
                            syncDissonance(player);
                            context.getSource().method_9226(() -> class_2561.method_43470("Set Dissonance to: " + value), true);
                            return 1;
                        })
                    )
                )
                .then(class_2170.method_9247("add")
                    .requires(source -> source.method_9259(2) || (source.method_44023() != null && source.method_44023().method_7337()))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(-100, 100))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            if (player == null) {
                                context.getSource().method_9213(class_2561.method_43470("Command must be run by a player!"));
                                return 0;
                            }
                            // Accepts -100 to 100; after adding, only the upper bound is clamped
                            // here. For example, 80 + 50 gives 130, which is then stored as 100.
                            int value = IntegerArgumentType.getInteger(context, "value");
                            ((DissonanceTracker) player).addDissonance(value);
                            int current = ((DissonanceTracker) player).getDissonance();
                            if (current > 100) {
                                ((DissonanceTracker) player).setDissonance(100);
                            }
                            // Re-read after the possible clamp so the message reports the value
                            // actually stored.
                            int finalCurrent = ((DissonanceTracker) player).getDissonance();
                            syncDissonance(player);
                            context.getSource().method_9226(() -> class_2561.method_43470("Added " + value + " to Dissonance. New level: " + finalCurrent), true);
                            return 1;
                        })
                    )
                )
            );
        });
    }

    /**
     * The score only ever rises here: a recomputed value is written only when it beats the stored
     * one, so returning toward spawn never lowers it. Only the set command and the maze escape
     * bring it down.
     */
    private int updatePlayerDissonance(class_3222 player) {
        DissonanceTracker tracker = (DissonanceTracker) player;
        class_5321<class_1937> dimKey = player.method_37908().method_27983();

        // Increase Dissonance if in Overworld, Nether, or End
        if (dimKey.equals(class_1937.field_25179) || 
            dimKey.equals(class_1937.field_25180) || 
            dimKey.equals(class_1937.field_25181)) {
            
            class_2338 spawn = player.method_37908().method_43126();
            // The player's own y is used as the spawn's y, so this is horizontal distance only;
            // height differences never add to the score.
            double distFromSpawn = Math.sqrt(player.method_5649(spawn.method_10263(), player.method_23318(), spawn.method_10260()));
            
            // The value from method_8510 is divided by 24000 with integer division, so the day
            // count steps up once per 24000 and part-days count for nothing.
            long days = player.method_37908().method_8510() / 24000L;
            
            // Base dissonance formula: distance / 50 + 5 per day
            int calculatedDissonance = (int) (distFromSpawn / 50.0 + days * 5.0);
            // Worked example: 1000 blocks from spawn on day 3 gives 1000 / 50 + 3 * 5 = 35;
            // anything past 100 is capped at 100, and a negative day count would floor at 0.
            calculatedDissonance = Math.min(100, Math.max(0, calculatedDissonance));

            int current = tracker.getDissonance();
            // Syncing and logging happen only on an increase, so a steady score sends no packet
            // each second.
            if (calculatedDissonance > current) {
                tracker.setDissonance(calculatedDissonance);
                syncDissonance(player);
                LOGGER.info("Player {} Dissonance increased to: {}", player.method_5477().getString(), calculatedDissonance);
            }
        }

        // Outside the three listed dimensions the stored value is returned unchanged, so the maze
        // neither raises nor lowers it.
        return tracker.getDissonance();
    }

    /**
     * Scans a box around the player and hands each non-air block to the per-dimension rule set;
     * called once per recomputation from the tick handler.
     */
    private void decayWorldAroundPlayer(class_3222 player, int dissonance) {
        // Decay becomes visible after 10% dissonance
        if (dissonance < 10) return;

        class_5321<class_1937> dimKey = player.method_37908().method_27983();
        // Only decay in Overworld, Nether, or End
        if (!dimKey.equals(class_1937.field_25179) && 
            !dimKey.equals(class_1937.field_25180) && 
            !dimKey.equals(class_1937.field_25181)) {
            return;
        }

        class_1937 world = player.method_37908();
        class_2338 pos = player.method_24515();

        // The radius of decay expands with the dissonance level
        int radius = Math.min(6, (dissonance - 10) / 15 + 2);

        // One mutable position is reused for every block in the scan and passed to the decay
        // helpers, so they must not keep a reference to it beyond the call.
        class_2338.class_2339 mutable = new class_2338.class_2339();

        // The box spans 2r+1 blocks in x and z and 8 layers in y, from 3 below to 4 above the
        // player. At radius 6 that is 13 * 13 * 8 = 1352 block reads per player per recomputation.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    mutable.method_10103(pos.method_10263() + x, pos.method_10264() + y, pos.method_10260() + z);
                    class_2680 state = world.method_8320(mutable);
                    if (state.method_26215()) {
                        continue; // Skip air
                    }

                    if (dimKey.equals(class_1937.field_25179)) {
                        decayOverworldBlock(world, mutable, state, dissonance);
                    } else if (dimKey.equals(class_1937.field_25180)) {
                        decayNetherBlock(world, mutable, state, dissonance);
                    } else if (dimKey.equals(class_1937.field_25181)) {
                        decayEndBlock(world, mutable, state, dissonance);
                    }
                }
            }
        }
    }

    /**
     * Every tier tests the state read before this call, not any block written by an earlier tier,
     * so a block changed by a lower tier is only seen by higher tiers on the next pass. All writes
     * use flag 3, the usual notify-neighbours-and-send-to-clients value.
     */
    private void decayOverworldBlock(class_1937 world, class_2338 mutable, class_2680 state, int dissonance) {
        // 10% Dissonance: Grass decays to Dirt
        if (dissonance >= 10 && state.method_27852(class_2246.field_10219)) {
            world.method_8652(mutable, class_2246.field_10566.method_9564(), 3);
        }
        // 30% Dissonance: Plants are replaced
        if (dissonance >= 30 && (state.method_26164(class_3481.field_20339) || 
                                 state.method_27852(class_2246.field_10479) || 
                                 state.method_27852(class_2246.field_10214) || 
                                 state.method_27852(class_2246.field_10112) ||
                                 state.method_27852(class_2246.field_10313))) {
            // Skips blocks already of the replacement type so the same block is not rewritten
            // every second.
            if (!state.method_27852(class_2246.field_10182)) {
                world.method_8652(mutable, class_2246.field_10182.method_9564(), 3);
            }
        }
        // 50% Dissonance: Ores decay to Cobblestone, leaves vanish
        if (dissonance >= 50) {
            // At 50 and above, blocks in this list become field_10445; the else-if means a block
            // matching this list is never tested against the block tag below.
            if (state.method_27852(class_2246.field_10418) || 
                state.method_27852(class_2246.field_10212) || 
                state.method_27852(class_2246.field_27120) ||
                state.method_27852(class_2246.field_10571) ||
                state.method_27852(class_2246.field_10442) ||
                state.method_27852(class_2246.field_10090) ||
                state.method_27852(class_2246.field_10080) ||
                state.method_27852(class_2246.field_10013) ||
                state.method_27852(class_2246.field_29219) ||
                state.method_27852(class_2246.field_29027) ||
                state.method_27852(class_2246.field_29221) ||
                state.method_27852(class_2246.field_29026) ||
                state.method_27852(class_2246.field_29029) ||
                state.method_27852(class_2246.field_29028) ||
                state.method_27852(class_2246.field_29030) ||
                state.method_27852(class_2246.field_29220)) {
                world.method_8652(mutable, class_2246.field_10445.method_9564(), 3);
            } else if (state.method_26164(class_3481.field_15503)) { // Leaves
                world.method_8652(mutable, class_2246.field_10124.method_9564(), 3);
            }
        }
        // 70% Dissonance: Logs decay to Planks
        if (dissonance >= 70 && state.method_26164(class_3481.field_15475)) {
            world.method_8652(mutable, class_2246.field_10161.method_9564(), 3);
        }
        // 90% Dissonance: Stone dissolves into a bedrock grid and cobblestone
        if (dissonance >= 90) {
            if (state.method_27852(class_2246.field_10340) || 
                state.method_27852(class_2246.field_28888) || 
                state.method_27852(class_2246.field_10115) ||
                state.method_27852(class_2246.field_10508) ||
                state.method_27852(class_2246.field_10474) ||
                state.method_27852(class_2246.field_27165)) {
                // Java's % keeps the sign, but -4 % 4 is still 0, so the grid lands on every
                // fourth x and z on both sides of zero. For example, x = -8 and z = 4 gives
                // field_9987, while x = -3 gives field_10445.
                if (mutable.method_10263() % 4 == 0 && mutable.method_10260() % 4 == 0) {
                    world.method_8652(mutable, class_2246.field_9987.method_9564(), 3); // bedrock
                } else {
                    world.method_8652(mutable, class_2246.field_10445.method_9564(), 3); // cobblestone
                }
            }
        }
    }

    /**
     * Follows the same tier layout as the overworld rules. The 10-tier result field_22090 is also
     * in the 90-tier list, so at 90 or more the converted block becomes field_9987 or field_10445
     * on the following pass.
     */
    private void decayNetherBlock(class_1937 world, class_2338 mutable, class_2680 state, int dissonance) {
        // 10% Dissonance
        if (dissonance >= 10 && state.method_27852(class_2246.field_10515)) {
            world.method_8652(mutable, class_2246.field_22090.method_9564(), 3);
        }
        // 30% Dissonance
        if (dissonance >= 30 && (state.method_27852(class_2246.field_22121) || 
                                 state.method_27852(class_2246.field_22114) || 
                                 state.method_27852(class_2246.field_22125) ||
                                 state.method_27852(class_2246.field_22116) ||
                                 state.method_27852(class_2246.field_22117) ||
                                 state.method_27852(class_2246.field_22123) ||
                                 state.method_27852(class_2246.field_23078) ||
                                 state.method_27852(class_2246.field_22124) ||
                                 state.method_27852(class_2246.field_23079))) {
            // Same guard as in the overworld rules: a block already of the replacement type is
            // left alone.
            if (!state.method_27852(class_2246.field_10182)) {
                world.method_8652(mutable, class_2246.field_10182.method_9564(), 3);
            }
        }
        // 50% Dissonance: Nether blocks decay to cobblestone or vanish
        if (dissonance >= 50) {
            // The first list becomes field_10445 and the second becomes field_10124; the else-if
            // keeps a block from being tested against both.
            if (state.method_27852(class_2246.field_10213) || 
                state.method_27852(class_2246.field_23077) || 
                state.method_27852(class_2246.field_22109)) {
                world.method_8652(mutable, class_2246.field_10445.method_9564(), 3); // cobblestone
            } else if (state.method_27852(class_2246.field_10541) || 
                       state.method_27852(class_2246.field_22115) || 
                       state.method_27852(class_2246.field_22120) ||
                       state.method_27852(class_2246.field_22113)) {
                world.method_8652(mutable, class_2246.field_10124.method_9564(), 3); // air
            }
        }
        // 70% Dissonance: Blocks decay to Planks
        if (dissonance >= 70 && (state.method_27852(class_2246.field_22118) || 
                                 state.method_27852(class_2246.field_22111) || 
                                 state.method_27852(class_2246.field_22505) ||
                                 state.method_27852(class_2246.field_22503) ||
                                 state.method_27852(class_2246.field_22119) ||
                                 state.method_27852(class_2246.field_22112) ||
                                 state.method_27852(class_2246.field_22506) ||
                                 state.method_27852(class_2246.field_22504))) {
            world.method_8652(mutable, class_2246.field_10161.method_9564(), 3); // planks
        }
        // 90% Dissonance: Reality dissolves in the Nether
        if (dissonance >= 90) {
            if (state.method_27852(class_2246.field_23869) || 
                state.method_27852(class_2246.field_22091) || 
                state.method_27852(class_2246.field_23151) ||
                state.method_27852(class_2246.field_29032) ||
                state.method_27852(class_2246.field_10114) ||
                state.method_27852(class_2246.field_22090)) {
                // Uses the same sign-safe every-fourth-block grid as the overworld rules.
                if (mutable.method_10263() % 4 == 0 && mutable.method_10260() % 4 == 0) {
                    world.method_8652(mutable, class_2246.field_9987.method_9564(), 3); // bedrock
                } else {
                    world.method_8652(mutable, class_2246.field_10445.method_9564(), 3); // cobblestone
                }
            }
        }
    }

    /**
     * Tiers overlap on field_10471. At 90 or more, a grid block of that type is first written as
     * field_10445 by the 10-tier and then as field_9987 by the 90-tier in the same call, so the
     * last write wins. Off-grid ones stay field_10445.
     */
    private void decayEndBlock(class_1937 world, class_2338 mutable, class_2680 state, int dissonance) {
        // 10% Dissonance: End stone decays to cobblestone
        if (dissonance >= 10 && state.method_27852(class_2246.field_10471)) {
            world.method_8652(mutable, class_2246.field_10445.method_9564(), 3); // cobblestone
        }
        // 30% Dissonance: Chorus blocks decay
        if (dissonance >= 30 && (state.method_27852(class_2246.field_10528) || state.method_27852(class_2246.field_10021))) {
            // Skips blocks already of the replacement type to avoid repeated writes.
            if (!state.method_27852(class_2246.field_10182)) {
                world.method_8652(mutable, class_2246.field_10182.method_9564(), 3);
            }
        }
        // 50% Dissonance: Obsidian decays to cobblestone
        if (dissonance >= 50 && state.method_27852(class_2246.field_10540)) {
            // A block converted here is matched by the 90-tier on the next pass, so at high scores
            // grid positions of it also end up as field_9987.
            world.method_8652(mutable, class_2246.field_10445.method_9564(), 3); // cobblestone
        }
        // 70% Dissonance: Purpur and end stone bricks decay to Planks
        if (dissonance >= 70 && (state.method_27852(class_2246.field_10286) || 
                                 state.method_27852(class_2246.field_10505) ||
                                 state.method_27852(class_2246.field_9992) ||
                                 state.method_27852(class_2246.field_10175))) {
            world.method_8652(mutable, class_2246.field_10161.method_9564(), 3); // planks
        }
        // 90% Dissonance: A bedrock grid emerges from the end stone
        if (dissonance >= 90 && (state.method_27852(class_2246.field_10471) || state.method_27852(class_2246.field_10445))) {
            // Off-grid positions are left as they are, so the 90-tier only adds the field_9987
            // grid and never changes other blocks.
            if (mutable.method_10263() % 4 == 0 && mutable.method_10260() % 4 == 0) {
                world.method_8652(mutable, class_2246.field_9987.method_9564(), 3); // bedrock
            }
        }
    }

    /**
     * Called every tick. The maze branch ignores the score entirely and returns early; the
     * field_25179 branch is silent below 50.
     */
    private void playAmbientSounds(class_3222 player, int dissonance) {
        class_1937 world = player.method_37908();
        class_2960 dimId = world.method_27983().method_29177();

        if (dimId.equals(new class_2960(MOD_ID, "endless_maze"))) {
            // Periodic ambient sound
            if (player.field_6012 % 80 == 0) { // every 4 seconds
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                    class_3417.field_15045, class_3419.field_15256, 0.45f, 0.65f);
            }
            
            // Occasional spooky clicking and creaking
            if (world.method_8409().method_43057() < 0.006f) {
                double clickX = player.method_23317() + (world.method_8409().method_43058() - 0.5) * 8.0;
                // Height is fixed rather than taken from the player, and x and z land within ±4
                // blocks of the player.
                double clickY = 64.5;
                double clickZ = player.method_23321() + (world.method_8409().method_43058() - 0.5) * 8.0;
                // A coin flip picks one of two sounds; volume 0.35 and pitch 1.5 are shared by
                // both.
                class_3414 clickSound = world.method_8409().method_43056() ? class_3417.field_19199 : class_3417.field_15006;
                world.method_43128(null, clickX, clickY, clickZ, clickSound, class_3419.field_15256, 0.35f, 1.5f);
            }
            return;
        }

        if (world.method_27983().equals(class_1937.field_25179)) {
            if (dissonance < 50) return;

            // Low probability of randomly playing dissonance sounds
            if (world.method_8409().method_43057() < 0.006f) {
                // A second roll splits the triggered event 60% / 20% / 20% among three sounds. For
                // example, choice 0.7 falls in the middle branch.
                float choice = world.method_8409().method_43057();
                if (choice < 0.6f) {
                    // Cave ambient one-shot
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                        class_3417.field_14564.comp_349(), class_3419.field_15256, 0.75f, 0.9f);
                } else if (choice < 0.8f) {
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                        class_3417.field_38068, class_3419.field_15256, 0.85f, 0.7f);
                } else {
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                        class_3417.field_15127, class_3419.field_15256, 0.6f, 0.5f);
                }
            }

            // Extra sound at very high dissonance
            if (dissonance >= 80 && world.method_8409().method_43057() < 0.002f) {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                    class_3417.field_14716, class_3419.field_15256, 0.15f, 0.6f);
            }
        }
    }

    /**
     * Called every tick but does its work only when field_6012 is a multiple of 40. In the maze it
     * draws guide particles and may spawn a shadow; in field_25179 it may spawn one only at a
     * score of 75 or more.
     */
    private void handleMazeAndSpawns(class_3222 player, int dissonance) {
        class_3218 world = player.method_51469();
        class_2960 dimId = world.method_27983().method_29177();

        if (dimId.equals(new class_2960(MOD_ID, "endless_maze"))) {
            // Run a physical check every 2 seconds (40 ticks)
            if (player.field_6012 % 40 == 0) {
                double pX = player.method_23317();
                double pY = player.method_23318() + 1.0; // Center of body
                double pZ = player.method_23321();

                // Horizontal direction to the maze center at (0.5, 0.5)
                double dX = 0.5 - pX;
                double dZ = 0.5 - pZ;
                double dist = Math.sqrt(dX * dX + dZ * dZ);

                // The 12-block threshold also keeps dist well above zero, so dividing by it below
                // cannot divide by zero.
                if (dist > 12.0) {
                    // Far away: a short trail of particles pointing toward the center
                    double nX = dX / dist;
                    double nZ = dZ / dist;
                    for (int i = 0; i < 6; i++) {
                        // Start the chain 1.2 blocks away from the player
                        double spawnX = pX + nX * (1.2 + i * 0.8);
                        // Each particle's height is nudged by up to ±0.15 along a sine, giving the
                        // trail a slight wave.
                        double spawnY = pY + Math.sin(i * 0.5) * 0.15;
                        double spawnZ = pZ + nZ * (1.2 + i * 0.8);
                        world.method_14199(class_2398.field_28479, spawnX, spawnY, spawnZ, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                } else {
                    // Close range: particle column marking the center
                    for (int y = 62; y <= 120; y += 4) {
                        world.method_14199(class_2398.field_11207, 0.5, y, 0.5, 2, 0.05, 0.2, 0.05, 0.01);
                        world.method_14199(class_2398.field_11214, 0.5, y, 0.5, 1, 0.05, 0.2, 0.05, 0.02);
                    }
                }

                // Occasionally spawn a Shadow Player on the maze floor
                int shadowCount = world.method_18198(ModEntities.SHADOW_PLAYER, entity -> true).size();
                if (shadowCount < 1 && world.method_8409().method_43057() < 0.22f) {
                    // Each axis offset is 12 to 21 blocks with an independent random sign. For
                    // example, rolls of 3 and a negative sign give -15.
                    int xOffset = (world.method_8409().method_43048(10) + 12) * (world.method_8409().method_43056() ? 1 : -1);
                    int zOffset = (world.method_8409().method_43048(10) + 12) * (world.method_8409().method_43056() ? 1 : -1);
                    // The spawn height is fixed at 61: the block below must be GLITCH_FLOOR and
                    // the two blocks at 61 and 62 must be air. If not, this attempt is dropped
                    // with no retry until the next 40-tick check.
                    class_2338 targetPos = new class_2338(player.method_31477() + xOffset, 61, player.method_31479() + zOffset);

                    class_2680 groundState = world.method_8320(targetPos.method_10074());
                    if (groundState.method_27852(ModBlocks.GLITCH_FLOOR) && world.method_8320(targetPos).method_26215() && world.method_8320(targetPos.method_10084()).method_26215()) {
                        ShadowPlayerEntity shadow = new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER, world);
                        
                        // Face the shadow toward the player
                        double yawDX = player.method_23317() - (targetPos.method_10263() + 0.5);
                        double yawDZ = player.method_23321() - (targetPos.method_10260() + 0.5);
                        // atan2 measures from the +x axis; subtracting 90 converts it to the
                        // game's yaw, where 0 faces +z. For example, a player directly +z of the
                        // shadow gives atan2 = 90 degrees and yaw 0.
                        float yaw = (float)(Math.atan2(yawDZ, yawDX) * 180.0 / Math.PI) - 90.0f;
                        
                        shadow.method_5808(targetPos.method_10263() + 0.5, 61.0, targetPos.method_10260() + 0.5, yaw, 0.0f);
                        // The yaw is also passed to three more setters so the entity's separate
                        // rotation values all start out equal and it faces the player as soon as
                        // it appears.
                        shadow.method_36456(yaw);
                        shadow.method_5847(yaw);
                        shadow.method_5636(yaw);
                        world.method_8649(shadow);
                    }
                }
            }
        } else if (world.method_27983().equals(class_1937.field_25179)) {
            // Spawn shadow players in the Overworld at high dissonance (75%+)
            if (dissonance < 75) return;

            if (player.field_6012 % 40 == 0) { // run every 2 seconds
                int shadowCount = world.method_18198(ModEntities.SHADOW_PLAYER, entity -> true).size();
                // Below 75 the method has already returned, so the chance never drops to zero or
                // below here.
                float spawnChance = (dissonance - 70) * 0.008f; // 0.04 (level 75), up to 0.24 (level 100)
                
                if (shadowCount < 1 && world.method_8409().method_43057() < spawnChance) {
                    // Pick a random offset between 12 and 21 blocks away from player
                    int xOffset = (world.method_8409().method_43048(10) + 12) * (world.method_8409().method_43056() ? 1 : -1);
                    int zOffset = (world.method_8409().method_43048(10) + 12) * (world.method_8409().method_43056() ? 1 : -1);
                    
                    class_2338 targetPos = null;
                    int playerY = player.method_31478();
                    
                    // Find a valid solid floor block within vertical range [playerY - 4, playerY + 4]
                    for (int dy = -4; dy <= 4; dy++) {
                        class_2338 checkPos = new class_2338(player.method_31477() + xOffset, playerY + dy, player.method_31479() + zOffset);
                        class_2680 checkStateDown = world.method_8320(checkPos.method_10074());
                        
                        // Must be solid ground (not air, water, or lava) and we must have 2 blocks of air to stand in
                        if (!checkStateDown.method_26215() && 
                            !checkStateDown.method_27852(class_2246.field_10382) && 
                            !checkStateDown.method_27852(class_2246.field_10164) &&
                            world.method_8320(checkPos).method_26215() && 
                            world.method_8320(checkPos.method_10084()).method_26215()) {
                            targetPos = checkPos;
                            break;
                        }
                    }
                    
                    if (targetPos != null) {
                        ShadowPlayerEntity shadow = new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER, world);
                        
                        // Face the shadow toward the player
                        double yawDX = player.method_23317() - (targetPos.method_10263() + 0.5);
                        double yawDZ = player.method_23321() - (targetPos.method_10260() + 0.5);
                        float yaw = (float)(Math.atan2(yawDZ, yawDX) * 180.0 / Math.PI) - 90.0f;
                        
                        // Unlike the maze path, the y comes from the found floor spot rather than
                        // a fixed height.
                        shadow.method_5808(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5, yaw, 0.0f);
                        shadow.method_36456(yaw);
                        shadow.method_5847(yaw);
                        shadow.method_5636(yaw);
                        world.method_8649(shadow);
                        
                        LOGGER.info("Spawned shadow player in Overworld at {} near player {}", targetPos, player.method_5477().getString());
                    }
                }
            }
        }
    }

    /**
     * Called from the block-use callback when a GLITCH_BEACON is used in the maze. If no world is
     * loaded under field_25179 nothing happens, though the callback still reports the click as
     * handled.
     */
    private void escapeFromMaze(class_3222 player) {
        class_3218 overworld = player.method_5682().method_3847(class_1937.field_25179);
        if (overworld != null) {
            // Teleport to Overworld spawn
            class_2338 spawnPos = overworld.method_43126();
            // The player lands at the centre of the spawn block, keeping their current yaw and
            // pitch.
            player.method_14251(overworld, spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
            
            // Reset Dissonance
            ((DissonanceTracker) player).setDissonance(0);
            // Syncing after the reset means the last value the client receives is 0, even though
            // the dimension-change hook may already have sent the old value during the teleport.
            syncDissonance(player);
            
            // Play a sound at the spawn point
            overworld.method_43128(null, spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 
                class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
            
            player.method_7353(class_2561.method_43470("§dReality restored. Your Dissonance has been cleared!"), true);
            LOGGER.info("Player {} successfully escaped the endless maze by interacting with the beacon.", player.method_5477().getString());
        }
    }

    /**
     * Public and static so other classes can push the score. It sends one 4-byte int on
     * DISSONANCE_SYNC_ID, and the client must read it with a matching single int read.
     */
    public static void syncDissonance(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(((DissonanceTracker) player).getDissonance());
        ServerPlayNetworking.send(player, DISSONANCE_SYNC_ID, buf);
    }
}
