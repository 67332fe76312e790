/*
 * Tracks which living entity the local player is aiming at while charging the magic wand. It runs
 * at the end of every client tick and records that entity's id and the wand mode's outline color
 * in two static fields. outlineColorFor reads those fields to give a color for the chosen entity
 * and 0 for all others. Each tick computes the charge fraction from the use time and asks
 * MagicWandItem for the matching range. It then casts a ray that stops at the first block and
 * picks the nearest valid entity along it. register must be called once so the tick runs at all.
 */
package net.solnevo.bully.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class MagicWandTargeting {
    /**
     * This enlarges each candidate's hitbox during the pick, so aim does not have to land exactly
     * on the entity.
     */
    private static final float TARGET_PICK_MARGIN = 0.35F;

    /**
     * -1 serves as "no target". It is reset at the start of every tick, so the highlight lasts
     * only while aim holds.
     */
    private static int highlightedEntityId = -1;
    private static int highlightedOutlineColor = 0;

    private MagicWandTargeting() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(MagicWandTargeting::tick);
    }

    public static int outlineColorFor(Entity entity) {
        return entity.getId() == highlightedEntityId ? highlightedOutlineColor : 0;
    }

    private static void tick(Minecraft client) {
        // Clearing comes before the early returns, so stopping use or switching items removes the
        // highlight on the very next tick.
        clearHighlight();
        if (client.level == null || client.player == null || !client.player.isUsingItem()) {
            return;
        }

        ItemStack stack = client.player.getUseItem();
        if (stack.isEmpty() || stack.getItem() != ModItems.MAGIC_WAND) {
            return;
        }

        // Charge is the fraction of full charge reached. If fullChargeTicks() returned 20, using
        // for 10 ticks gives 0.5, and anything past 20 stays at 1.
        float charge = Math.min(1.0F, (float) client.player.getTicksUsingItem() / MagicWandItem.fullChargeTicks());
        LivingEntity target = findTarget(client.level, client.player, MagicWandItem.getTargetRange(stack, charge));
        if (target == null) {
            return;
        }

        highlightedEntityId = target.getId();
        highlightedOutlineColor = MagicWandItem.getModeOutlineColor(stack);
    }

    private static void clearHighlight() {
        highlightedEntityId = -1;
        highlightedOutlineColor = 0;
    }

    private static LivingEntity findTarget(Level level, Player player, double range) {
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 end = start.add(look.scale(range));

        // Blocks are cast first so the entity search ends at a wall. Entities hidden behind blocks
        // are therefore never picked.
        BlockHitResult blockHit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 hitLocation = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();
        double entityRange = start.distanceTo(hitLocation);
        // Only entities inside this box are tested. The box is the player's own box swept along
        // the look direction to the block hit, then inflated by one block.
        AABB searchBox = player.getBoundingBox().expandTowards(look.scale(entityRange)).inflate(1.0D);
        // This returns the nearest entity whose margin-expanded box the segment crosses among
        // those passing the predicate, or null when none does.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, start, hitLocation, searchBox, entity -> isValidTarget(player, entity), TARGET_PICK_MARGIN);

        if (entityHit != null && entityHit.getEntity() instanceof LivingEntity livingTarget) {
            return livingTarget;
        }

        return null;
    }

    private static boolean isValidTarget(Player player, Entity entity) {
        // The target is excluded if it is the player, not living, dead, a spectator, or an entity
        // projectiles cannot hit.
        return entity != player && entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && entity.canBeHitByProjectile();
    }
}
