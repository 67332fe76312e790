/*
 * Draws the magic wand's client-side effects: a textured circle in front of each player who is
 * charging the wand, and short colored beams sent by the server. A network receiver adds beam
 * packets to the shared BEAMS list. The per-frame render hook draws those beams and removes them
 * once they are old, measured against the level's game time. Each frame, every circle is built
 * from a look basis, placed, lifted clear of the ground and submitted as a thin box, and then the
 * beams are submitted as crossed ribbons. All geometry is camera-relative and drawn with an
 * identity pose.
 */
package net.solnevo.bully.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.network.MagicWandBeamPayload;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;

public final class MagicWandVisuals {
    /**
     * Packed light with block and sky light both at 15 (0xF0 in each 16-bit half), so the effects
     * ignore world lighting.
     */
    private static final int FULL_BRIGHT_LIGHT = 0x00F000F0;
    private static final int CHARGE_TEXTURE_ALPHA = 205;
    private static final int CHARGED_TEXTURE_ALPHA = 230;
    /**
     * A beam is drawn at ages 0 through 20 ticks and removed on the first frame its age exceeds
     * 20.
     */
    private static final int BEAM_LIFETIME_TICKS = 20;
    /**
     * Half-width of each beam ribbon, so each ribbon spans 0.4 blocks.
     */
    private static final double BEAM_RADIUS = 0.2D;
    /**
     * Added along the forward axis, so the charged circle sits 0.2 blocks further along the look
     * direction than the base circle.
     */
    private static final double CHARGED_TEXTURE_BACK_OFFSET = 0.20D;
    private static final double CIRCLE_FORWARD_OFFSET = 2.00D;
    private static final double CIRCLE_VERTICAL_OFFSET = 0.00D;
    private static final double CIRCLE_HAND_OFFSET = 0.00D;
    /**
     * Together with CIRCLE_DEPTH_PIXELS, this makes the circle exactly one texel thick when a
     * 32-texel texture spans its full width.
     */
    private static final double CIRCLE_TEXTURE_PIXELS = 32.0D;
    private static final double CIRCLE_DEPTH_PIXELS = 1.0D;
    private static final double CIRCLE_GROUND_MARGIN = 0.035D;
    /**
     * Floor for the third-person ray length, so the circle is never placed at or behind the
     * camera.
     */
    private static final double MIN_CAMERA_RAY_DISTANCE = 0.35D;
    private static final double CHARGED_TEXTURE_SIZE_MULTIPLIER = 1.33D;
    /**
     * Beams in arrival order. The network receiver appends to this list and the render hook
     * removes expired entries; it is capped at 64 entries, dropping the oldest first.
     */
    private static final List<BeamEffect> BEAMS = new ArrayList<>();

    private MagicWandVisuals() {
    }

    public static void register() {
        MagicWandTargeting.register();
        // Each beam packet becomes a BeamEffect stamped with the level time at which it arrived.
        ClientPlayNetworking.registerGlobalReceiver(MagicWandBeamPayload.TYPE, (payload, context) -> addBeam(context.client(), payload));
        LevelRenderEvents.COLLECT_SUBMITS.register(MagicWandVisuals::render);
    }

    private static void addBeam(Minecraft client, MagicWandBeamPayload payload) {
        // Without a level there is no game time to stamp, so the packet is dropped.
        if (client.level == null) {
            return;
        }

        BEAMS.add(new BeamEffect(payload.start(), payload.end(), normalizeMode(payload.modeId()), client.level.getGameTime()));
        // Removing from the front keeps the newest 64 beams when many arrive within one lifetime.
        if (BEAMS.size() > 64) {
            BEAMS.removeFirst();
        }
    }

    private static void render(LevelRenderContext context) {
        Minecraft client = Minecraft.getInstance();
        // Clearing the list here stops beams from a previous world being drawn, or aged against
        // another world's clock, after rejoining.
        if (client.level == null) {
            BEAMS.clear();
            return;
        }

        Camera camera = client.gameRenderer.mainCamera();
        Vec3 cameraPosition = camera.position();
        renderChargingTextures(context, client, camera, cameraPosition);
        renderBeams(context, client, cameraPosition);
    }

    private static void renderChargingTextures(LevelRenderContext context, Minecraft client, Camera camera, Vec3 cameraPosition) {
        // Every player in the level is checked, so other players' charging circles are shown as
        // well as the local one.
        for (AbstractClientPlayer player : client.level.players()) {
            if (!player.isUsingItem()) {
                continue;
            }

            ItemStack stack = player.getUseItem();
            if (stack.isEmpty() || stack.getItem() != ModItems.MAGIC_WAND) {
                continue;
            }

            int chargeTicks = player.getTicksUsingItem();
            // Charge is the fraction of a full charge, capped at 1, and halfSize grows linearly
            // from 0.48 to 0.80. Example: if fullChargeTicks() were 30, then 15 ticks gives 0.5
            // and a half size of 0.64.
            float charge = Math.min(1.0F, (float) chargeTicks / MagicWandItem.fullChargeTicks());
            boolean charged = charge >= 1.0F;
            String modeId = normalizeMode(MagicWandItem.getModeId(stack));
            InteractionHand hand = player.getUsedItemHand();
            // Both hand offsets are 0.00, so mirroring the offset for the off hand has no visible
            // effect.
            double handSide = hand == InteractionHand.OFF_HAND ? -CIRCLE_HAND_OFFSET : CIRCLE_HAND_OFFSET;
            boolean localPlayer = player == client.player;
            boolean firstPerson = localPlayer && client.options.getCameraType() == CameraType.FIRST_PERSON;
            Vec3 cameraForward = toVec3(camera.forwardVector()).normalize();
            Vec3 playerForward = player.getLookAngle().normalize();
            // For the local player the basis comes from the camera (right is its left vector
            // negated), so the circle stays square to the screen. Other players get a horizontal
            // right and an up perpendicular to it and their look.
            Vec3 forward = localPlayer ? cameraForward : playerForward;
            Vec3 right = localPlayer ? toVec3(camera.leftVector()).scale(-1.0D).normalize() : perpendicularTo(forward);
            Vec3 up = localPlayer ? toVec3(camera.upVector()).normalize() : right.cross(forward).normalize();
            Vec3 center = localPlayer
                ? localCircleCenter(cameraPosition, player.getEyePosition(), cameraForward, playerForward, right, up, handSide, firstPerson)
                : player.getEyePosition().add(playerForward.scale(CIRCLE_FORWARD_OFFSET)).add(up.scale(CIRCLE_VERTICAL_OFFSET)).add(right.scale(handSide));
            double halfSize = 0.48D + charge * 0.32D;
            Vec3 liftedCenter = liftCenterAboveGround(client, center, forward, right, up, halfSize);

            submitTexturedVolume(context, magicCircleTexture(modeId, false), liftedCenter, forward, right, up, halfSize, CHARGE_TEXTURE_ALPHA, cameraPosition);
            if (charged) {
                // The charged circle starts from the unlifted center and is lifted separately,
                // because its larger size can reach lower than the base circle.
                Vec3 chargedCenter = center.add(forward.scale(CHARGED_TEXTURE_BACK_OFFSET));
                double chargedHalfSize = halfSize * CHARGED_TEXTURE_SIZE_MULTIPLIER;
                Vec3 liftedChargedCenter = liftCenterAboveGround(client, chargedCenter, forward, right, up, chargedHalfSize);
                submitTexturedVolume(context, magicCircleTexture(modeId, true), liftedChargedCenter, forward, right, up, chargedHalfSize, CHARGED_TEXTURE_ALPHA, cameraPosition);
            }
        }
    }

    /**
     * Puts the local circle on the camera's forward ray. In first person the distance is 2.
     * Otherwise it is the camera-to-eye distance plus 2, or minus 2 when the camera faces against
     * the player's look, with a floor of 0.35. Example: a camera 4 blocks ahead facing back gives
     * 2, and one 1 block ahead gives -1, raised to 0.35.
     */
    private static Vec3 localCircleCenter(Vec3 cameraPosition, Vec3 eyePosition, Vec3 cameraForward, Vec3 playerForward, Vec3 right, Vec3 up, double handSide, boolean firstPerson) {
        double rayDistance = CIRCLE_FORWARD_OFFSET;
        if (!firstPerson) {
            double cameraToEye = cameraPosition.distanceTo(eyePosition);
            double offsetFromEye = cameraForward.dot(playerForward) < 0.0D ? -CIRCLE_FORWARD_OFFSET : CIRCLE_FORWARD_OFFSET;
            rayDistance = Math.max(MIN_CAMERA_RAY_DISTANCE, cameraToEye + offsetFromEye);
        }

        return cameraPosition.add(cameraForward.scale(rayDistance))
            .add(up.scale(CIRCLE_VERTICAL_OFFSET))
            .add(right.scale(handSide));
    }

    /**
     * Raises a circle until its lowest corner is 0.035 above the surface under its center; it
     * never lowers one.
     */
    private static Vec3 liftCenterAboveGround(Minecraft client, Vec3 center, Vec3 forward, Vec3 right, Vec3 up, double halfSize) {
        if (client.level == null || client.player == null) {
            return center;
        }

        double bottomY = center.y + lowestLocalYOffset(forward, right, up, halfSize);
        // The probe runs from 1 block above the circle's lowest point to 0.25 below it, only at
        // the center's x and z, so ground under the edges is not checked.
        Vec3 rayStart = new Vec3(center.x, bottomY + 1.0D, center.z);
        Vec3 rayEnd = new Vec3(center.x, bottomY - 0.25D, center.z);
        BlockHitResult blockHit = client.level.clip(new ClipContext(
            rayStart,
            rayEnd,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            client.player
        ));
        if (blockHit.getType() == HitResult.Type.MISS) {
            return center;
        }

        double minimumBottomY = blockHit.getLocation().y + CIRCLE_GROUND_MARGIN;
        // Example: a bottom at 64.20 over a hit at 64.50 gives 64.535 - 64.20 = 0.335 of lift. A
        // negative lift leaves the center unchanged.
        double lift = minimumBottomY - bottomY;
        return lift > 0.0D ? center.add(0.0D, lift, 0.0D) : center;
    }

    /**
     * Sums each axis's vertical reach to find the lowest corner of the box, whose half extents are
     * halfSize along right and up and halfDepth along forward. Right and up arrive normalized.
     * Example: an upright circle facing horizontally (up.y = 1) with halfSize 0.64 gives -0.64.
     */
    private static double lowestLocalYOffset(Vec3 forward, Vec3 right, Vec3 up, double halfSize) {
        double halfDepth = halfSize * CIRCLE_DEPTH_PIXELS / CIRCLE_TEXTURE_PIXELS;
        return -Math.abs(right.y) * halfSize - Math.abs(up.y) * halfSize - Math.abs(forward.normalize().y) * halfDepth;
    }

    private static void renderBeams(LevelRenderContext context, Minecraft client, Vec3 cameraPosition) {
        long gameTime = client.level.getGameTime();
        Iterator<BeamEffect> iterator = BEAMS.iterator();
        while (iterator.hasNext()) {
            BeamEffect beam = iterator.next();
            int age = (int) (gameTime - beam.startedAtGameTime());
            if (age > BEAM_LIFETIME_TICKS) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking BEAMS.
                iterator.remove();
                continue;
            }

            float fade = 1.0F - (float) age / BEAM_LIFETIME_TICKS;
            // Alpha falls linearly from 210 and is clamped to at least 35. Age 10 gives 105; age
            // 18 would give 21, so it is held at 35.
            submitBeam(context, beam, cameraPosition, gameTime, Mth.clamp((int) (210.0F * fade), 35, 210));
        }
    }

    /**
     * The front and back faces carry the whole texture, and each of the four edge faces stretches
     * one border row or column of the texture across the box's depth.
     */
    private static void submitTexturedVolume(LevelRenderContext context, Identifier texture, Vec3 center, Vec3 forward, Vec3 right, Vec3 up, double halfSize, int alpha, Vec3 cameraPosition) {
        double halfDepth = halfSize * CIRCLE_DEPTH_PIXELS / CIRCLE_TEXTURE_PIXELS;
        Vec3 depth = forward.normalize().scale(halfDepth);
        Vec3 frontCenter = center.subtract(depth);
        Vec3 backCenter = center.add(depth);
        // Corners are made camera-relative because the pose stack is fresh (identity), which also
        // keeps the float casts in addVertex precise far from the origin.
        Vec3 frontLowerLeft = frontCenter.add(right.scale(-halfSize)).add(up.scale(-halfSize)).subtract(cameraPosition);
        Vec3 frontLowerRight = frontCenter.add(right.scale(halfSize)).add(up.scale(-halfSize)).subtract(cameraPosition);
        Vec3 frontUpperRight = frontCenter.add(right.scale(halfSize)).add(up.scale(halfSize)).subtract(cameraPosition);
        Vec3 frontUpperLeft = frontCenter.add(right.scale(-halfSize)).add(up.scale(halfSize)).subtract(cameraPosition);
        Vec3 backLowerLeft = backCenter.add(right.scale(-halfSize)).add(up.scale(-halfSize)).subtract(cameraPosition);
        Vec3 backLowerRight = backCenter.add(right.scale(halfSize)).add(up.scale(-halfSize)).subtract(cameraPosition);
        Vec3 backUpperRight = backCenter.add(right.scale(halfSize)).add(up.scale(halfSize)).subtract(cameraPosition);
        Vec3 backUpperLeft = backCenter.add(right.scale(-halfSize)).add(up.scale(halfSize)).subtract(cameraPosition);

        RenderType renderType = RenderTypes.entityTranslucent(texture);
        context.submitNodeCollector().submitCustomGeometry(new PoseStack(), renderType, (pose, vertices) -> {
            addQuad(vertices, pose, frontLowerLeft, frontLowerRight, frontUpperRight, frontUpperLeft, 255, 255, 255, alpha);
            // The back face lists its corners mirrored, which reverses its winding and flips u so
            // the texture reads the same way from behind.
            addQuad(vertices, pose, backLowerRight, backLowerLeft, backUpperLeft, backUpperRight, 255, 255, 255, alpha);
            // This bottom face samples v = 1 with u from 0 to 1; the next three faces sample the
            // top row, the left column and the right column.
            addTexturedQuad(vertices, pose, frontLowerLeft, backLowerLeft, backLowerRight, frontLowerRight, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 255, 255, 255, alpha);
            addTexturedQuad(vertices, pose, frontUpperRight, backUpperRight, backUpperLeft, frontUpperLeft, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255, 255, 255, alpha);
            addTexturedQuad(vertices, pose, frontUpperLeft, backUpperLeft, backLowerLeft, frontLowerLeft, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 255, 255, 255, alpha);
            addTexturedQuad(vertices, pose, frontLowerRight, backLowerRight, backUpperRight, frontUpperRight, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 255, 255, 255, alpha);
        });
    }

    private static void submitBeam(LevelRenderContext context, BeamEffect beam, Vec3 cameraPosition, long gameTime, int alpha) {
        Vec3 start = beam.start();
        Vec3 end = beam.end();
        Vec3 axis = end.subtract(start);
        double length = axis.length();
        // A near-zero axis cannot be normalized into a direction, so such beams are skipped.
        if (length < 0.01D) {
            return;
        }

        Vec3 forward = axis.normalize();
        Vec3 right = perpendicularTo(forward).scale(BEAM_RADIUS);
        // Perpendicular to both forward and right, so the two ribbons cross at right angles and
        // the beam shows width from any side.
        Vec3 up = forward.cross(right).normalize().scale(BEAM_RADIUS);
        Vec3 startRelative = start.subtract(cameraPosition);
        Vec3 endRelative = end.subtract(cameraPosition);
        int color = beamColor(beam.modeId());
        // Unpacks the 0xRRGGBB color; for example, blue's 0x1582E8 gives 21, 130, 232.
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = color & 255;
        // The texture scrolls 0.025 per tick and wraps every 80 ticks (0 down to -1.975). vEnd
        // grows with length, so a 10-block beam repeats the texture 4.5 times instead of
        // stretching it.
        float vStart = -(gameTime % 80L) * 0.025F;
        float vEnd = vStart + (float) length * 0.45F;

        RenderType renderType = RenderTypes.beaconBeam(BeaconRenderer.BEAM_LOCATION, true);
        context.submitNodeCollector().submitCustomGeometry(new PoseStack(), renderType, (pose, vertices) -> {
            addBeamRibbon(vertices, pose, startRelative, endRelative, right, red, green, blue, alpha, vStart, vEnd);
            addBeamRibbon(vertices, pose, startRelative, endRelative, up, red, green, blue, alpha, vStart, vEnd);
        });
    }

    /**
     * One flat quad along the beam, reaching offset to each side, with u = 0 on the +offset edge
     * and u = 1 on the -offset edge.
     */
    private static void addBeamRibbon(VertexConsumer vertices, PoseStack.Pose pose, Vec3 start, Vec3 end, Vec3 offset, int red, int green, int blue, int alpha, float vStart, float vEnd) {
        Vec3 startA = start.add(offset);
        Vec3 startB = start.subtract(offset);
        Vec3 endB = end.subtract(offset);
        Vec3 endA = end.add(offset);

        addVertex(vertices, pose, startA, 0.0F, vStart, red, green, blue, alpha);
        addVertex(vertices, pose, startB, 1.0F, vStart, red, green, blue, alpha);
        addVertex(vertices, pose, endB, 1.0F, vEnd, red, green, blue, alpha);
        addVertex(vertices, pose, endA, 0.0F, vEnd, red, green, blue, alpha);
    }

    private static void addQuad(VertexConsumer vertices, PoseStack.Pose pose, Vec3 lowerLeft, Vec3 lowerRight, Vec3 upperRight, Vec3 upperLeft, int red, int green, int blue, int alpha) {
        addVertex(vertices, pose, lowerLeft, 0.0F, 1.0F, red, green, blue, alpha);
        addVertex(vertices, pose, lowerRight, 1.0F, 1.0F, red, green, blue, alpha);
        addVertex(vertices, pose, upperRight, 1.0F, 0.0F, red, green, blue, alpha);
        addVertex(vertices, pose, upperLeft, 0.0F, 0.0F, red, green, blue, alpha);
    }

    private static void addTexturedQuad(VertexConsumer vertices, PoseStack.Pose pose, Vec3 first, Vec3 second, Vec3 third, Vec3 fourth, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, int red, int green, int blue, int alpha) {
        addVertex(vertices, pose, first, u1, v1, red, green, blue, alpha);
        addVertex(vertices, pose, second, u2, v2, red, green, blue, alpha);
        addVertex(vertices, pose, third, u3, v3, red, green, blue, alpha);
        addVertex(vertices, pose, fourth, u4, v4, red, green, blue, alpha);
    }

    /**
     * Every vertex gets full bright light, no overlay and a fixed upward normal, whatever face it
     * belongs to.
     */
    private static void addVertex(VertexConsumer vertices, PoseStack.Pose pose, Vec3 point, float u, float v, int red, int green, int blue, int alpha) {
        vertices.addVertex(pose, (float) point.x, (float) point.y, (float) point.z)
            .setColor(red, green, blue, alpha)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(FULL_BRIGHT_LIGHT)
            .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Expects a normalized mode, giving magic_circle_red, _green or _blue, each with a _charged
     * variant.
     */
    private static Identifier magicCircleTexture(String modeId, boolean charged) {
        return Identifier.fromNamespaceAndPath("bully", "textures/effect/magic_circle_" + modeId + (charged ? "_charged.png" : ".png"));
    }

    private static String normalizeMode(String modeId) {
        // Locale.ROOT keeps matching independent of the user's locale; any id other than blue or
        // green maps to red.
        return switch (modeId.toLowerCase(Locale.ROOT)) {
            case "blue" -> "blue";
            case "green" -> "green";
            default -> "red";
        };
    }

    private static int beamColor(String modeId) {
        // Normalizes again so that a raw id still gets one of the three colors.
        return switch (normalizeMode(modeId)) {
            case "blue" -> 0x1582E8;
            case "green" -> 0x0DB53A;
            default -> 0xCC2D25;
        };
    }

    /**
     * Crossing with world up gives a horizontal unit vector. When forward is nearly vertical
     * (squared cross length under 0.001), +X is used instead, so a beam fired straight up gets (1,
     * 0, 0).
     */
    private static Vec3 perpendicularTo(Vec3 forward) {
        Vec3 right = forward.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.lengthSqr() < 0.001D) {
            return new Vec3(1.0D, 0.0D, 0.0D);
        }
        return right.normalize();
    }

    private static Vec3 toVec3(Vector3fc vector) {
        return new Vec3(vector.x(), vector.y(), vector.z());
    }

    private record BeamEffect(Vec3 start, Vec3 end, String modeId, long startedAtGameTime) {
    }
}
