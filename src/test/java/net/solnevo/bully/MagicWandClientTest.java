/*
 * Runs a server with a connected client and checks what the client draws for the magic wand: cast
 * beams sent from the server, charging circles, the aim outline and the burning shield particle.
 * Tests tick the server or client, render a frame and inspect the submitted draws by render type
 * name, vertex colour and position, or the map of outlined entities. After each test, the teardown
 * waits out any beam fade, draws once more, disconnects and stops the server, so no beam or
 * connection carries over into the next test.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.network.MagicWandBeamPayload;

class MagicWandClientTest {
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();

    @AfterEach
    void leave() {
        // 21 ticks outlast the 20-tick fade checked in the first test, so no beam is left when the
        // final frame is drawn.
        ticks(21);
        client.renderFrame();
        client.disconnect();
        world.server.stopServer();
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            world.server.tickServer();
        }
    }

    private ServerPlayer caster(ServerPlayer player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_WAND));
        player.useItem(InteractionHand.MAIN_HAND);
        return player;
    }

    private List<Submit> drawn(String renderType) {
        // Each call renders a new frame. Matching the render type name by prefix picks out one
        // kind of drawing, such as beacon beams or translucent entity quads.
        return client.renderFrame().submits.stream().filter(s -> s.renderType().name().startsWith(renderType)).toList();
    }

    private static int[] color(Submit submit) {
        // The first vertex stands for the whole draw; its colour holds red, green, blue and alpha.
        return submit.vertices().getFirst().color();
    }

    /** The client player takes a wand, starts using it and holds it for the ticks. */
    private LocalPlayer charging(int ticks) {
        LocalPlayer player = client.player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_WAND));
        // Runs the item's use on the client side, then ticks only the local player, so its use
        // time counts up without the server taking part.
        player.getMainHandItem().use(client.level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) {
            player.tick();
        }
        return player;
    }

    @Test
    void castBeamReachesTheClientAndFadesOutOverTwentyTicks() {
        ServerPlayer player = caster(world.joinedPlayer(0, 64, 0));
        ticks(10);
        player.releaseUsingItem();

        List<Submit> beams = drawn("beacon_beam");
        assertEquals(1, beams.size());
        // The red mode's beam starts at alpha 210; it reads 105 after ten more ticks, 35 after
        // twenty, and is gone after twenty-one.
        assertArrayEquals(new int[] {0xCC, 0x2D, 0x25, 210}, color(beams.getFirst()));
        assertEquals(40 + 0.05 * 20, beams.getFirst().vertices().get(3).z(), 0.3, "ends at the lance's reach");
        ticks(10);
        assertEquals(105, color(drawn("beacon_beam").getFirst())[3]);
        ticks(10);
        assertEquals(35, color(drawn("beacon_beam").getFirst())[3]);
        ticks(1);
        assertEquals(List.of(), drawn("beacon_beam"));
    }

    @Test
    void beamsGoOnlyToPlayersWithin96BlocksOfTheirMiddle() {
        // The watcher stands 110 blocks out along z. The beams reach about 40 blocks along z, so
        // the near beam's middle is about 90 blocks from the watcher and the far one's, 50 blocks
        // off on x, about 103. Only the near beam is sent.
        world.joinedPlayer(0, 64, 110);
        ServerPlayer near = caster(world.player(0, 64, 0));
        ServerPlayer far = caster(world.player(50, 64, 0));
        ticks(10);
        near.releaseUsingItem();
        far.releaseUsingItem();
        assertEquals(1, drawn("beacon_beam").size());
    }

    @Test
    void atMost64BeamsAreKeptDroppingTheOldest() {
        ServerPlayer player = world.joinedPlayer(0, 64, 0);
        // One green beam goes first, then 64 blue ones. With room for 64, the oldest, the green
        // one, is the one dropped, which the blue channel value 0xE8 on every kept beam confirms.
        ServerPlayNetworking.send(player, new MagicWandBeamPayload(0, 65, 1, 0, 65, 5, "green"));
        for (int i = 0; i < 64; i++) {
            ServerPlayNetworking.send(player, new MagicWandBeamPayload(0, 65, 1, i, 65, 5, "Blue"));
        }
        List<Submit> beams = drawn("beacon_beam");
        assertEquals(64, beams.size());
        assertTrue(beams.stream().allMatch(b -> color(b)[2] == 0xE8), "only the blue ones");
    }

    @Test
    void aPlayerChargingAWandShowsItsCircleAndTheChargedOneAtFullCharge() {
        world.joinedPlayer(0, 64, 0);
        charging(100);
        List<Submit> circles = drawn("entity_translucent");
        assertEquals(List.of("bully:textures/effect/magic_circle_red.png"), circles.stream().map(s -> s.renderType().texture().toString()).toList());
        assertEquals(205, color(circles.getFirst())[3]);
        // The expected width, 2 × (0.48 + 0.5 × 0.32) = 1.28, is measured between the first two
        // vertices of the circle quad.
        assertEquals(2 * (0.48 + 0.5 * 0.32), Math.abs(circles.getFirst().vertices().get(0).x() - circles.getFirst().vertices().get(1).x()), 1.0E-4);

        // Another 100 ticks reach full charge, which adds the charged circle on top of the normal
        // one.
        for (int i = 0; i < 100; i++) {
            client.player.tick();
        }
        assertEquals(List.of("bully:textures/effect/magic_circle_red.png", "bully:textures/effect/magic_circle_red_charged.png"),
                drawn("entity_translucent").stream().map(s -> s.renderType().texture().toString()).toList());
        // Each drawn texture must exist as a resource under assets/<namespace>/<path>, so a
        // misnamed texture fails here.
        drawn("entity_translucent").forEach(s -> assertNotNull(getClass().getClassLoader().getResource(
                "assets/" + s.renderType().texture().getNamespace() + "/" + s.renderType().texture().getPath()), s.renderType().texture().toString()));
    }

    @Test
    void aimPreviewOutlinesWhatTheCastWouldHitInTheModeColour() {
        world.joinedPlayer(0, 64, 0);
        // Only the zombie 6 blocks ahead is outlined in red mode's colour 0xFFFF2A1D; the one at 9
        // blocks behind it is not, and releasing the wand empties the outlines.
        Zombie target = world.add(new Zombie(world.level), 0, 64, 6);
        world.add(new Zombie(world.level), 0, 64, 9);
        LocalPlayer player = charging(0);
        client.tick();
        assertEquals(Map.of(target, 0xFFFF2A1D), client.renderFrame().outlines);

        player.releaseUsingItem();
        client.tick();
        assertEquals(Map.of(), client.renderFrame().outlines);
    }

    @Test
    void burningShieldParticlesRiseAndFade() {
        world.joinedPlayer(0, 64, 0);
        // The particle starts at y 65 with no velocity. After 5 ticks it must have risen past
        // 65.05, and after 25 it must have expired.
        Particle particle = client.particleEngine.createParticle(ModParticles.BURNING_SHIELD, 0, 65, 0, 0, 0, 0);
        for (int i = 0; i < 5; i++) {
            client.tick();
        }
        assertTrue(particle.getY() > 65.05);
        for (int i = 0; i < 20; i++) {
            client.tick();
        }
        assertFalse(particle.isAlive());
    }
}
