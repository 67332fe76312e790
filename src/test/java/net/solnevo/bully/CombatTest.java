/*
 * Drives the mod's combat features on a test world's server level: anvil sword coatings, the
 * hunger leech, pull and mace guard enchantments, the scythe's damage type, tagged armour stands
 * and the antimatter elytra. Each test builds its own players and zombies through the shared
 * TestWorld. Many tests tick the level 20 times before a hit that has to count as charged. One
 * test shows that an attack with no ticks first leaves the leech unused.
 */
package net.solnevo.bully;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.enchantment.ModEnchantments;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.item.SwordCoating;

class CombatTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with its own world.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Resolves an enchantment key to its registered holder and throws if the key is not
     * registered.
     */
    static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
        return RegistryAccess.get().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    static ItemStack enchanted(Item item, ResourceKey<Enchantment> key, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment(key), level);
        return stack;
    }

    /**
     * Builds a potion item with no base potion and only the given custom effects; called with no
     * effects, it gives the effectless potion the coating test refuses.
     */
    static ItemStack potion(Item item, MobEffectInstance... effects) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), List.of(effects)));
        return stack;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.level.tick();
        }
    }

    private Zombie zombie(double x, double health) {
        Zombie zombie = world.add(new Zombie(world.level), x, 0, 0);
        // The maximum is raised first because setHealth is clamped to the maximum, which is 20 for
        // a zombie.
        zombie.setMaxHealth((float) health);
        zombie.setHealth((float) health);
        return zombie;
    }

    /** The coated sword as the anvil gives it, from the inputs the player put in. */
    private ItemStack coat(ServerPlayer player, ItemStack sword, ItemStack potions) {
        AnvilMenu anvil = new AnvilMenu(1, player.getInventory());
        anvil.getSlot(0).set(sword);
        anvil.getSlot(1).set(potions);
        // Matching sword and potion inputs must be priced at exactly the configured coating cost.
        assertEquals(SwordCoating.ANVIL_COST, anvil.getCost());
        // A pickup click on output slot 2 takes the result onto the cursor, consumes the sword in
        // slot 0 and returns the carried stack.
        anvil.clicked(2, 0, ClickType.PICKUP, player);
        assertTrue(anvil.getSlot(0).getItem().isEmpty());
        return anvil.getCarried();
    }

    @Test
    void coatedSwordFromTheAnvilPoisonsEachHitTarget() {
        ServerPlayer player = world.player(0, 0, 0);
        ItemStack potions = potion(Items.POTION, new MobEffectInstance(MobEffects.POISON, 800, 1));
        // Two potions are placed so the count left behind shows the anvil used exactly one.
        potions.setCount(2);
        ItemStack sword = coat(player, new ItemStack(ModItems.VOIDCRIST_SWORD), potions);
        assertEquals(1, potions.getCount(), "one potion used");
        assertEquals(SwordCoating.HITS_PER_POTION, sword.get(SwordCoating.TYPE).hits());

        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        Zombie zombie = zombie(1, 20);
        player.attack(zombie);
        // The coating's poison lasts the potion's 800 ticks times DURATION_SCALE, cut down to a
        // whole tick, and keeps amplifier 1.
        assertEquals((int) (800 * SwordCoating.DURATION_SCALE), zombie.getEffect(MobEffects.POISON).getDuration());
        assertEquals(1, zombie.getEffect(MobEffects.POISON).getAmplifier());
        // Each landed hit uses up one coating charge.
        assertEquals(SwordCoating.HITS_PER_POTION - 1, sword.get(SwordCoating.TYPE).hits());
    }

    @Test
    void coatingNeedsASwordAndEffectsAndInstantOnesLandThroughTheHitCooldown() {
        ServerPlayer player = world.player(0, 0, 0);
        AnvilMenu anvil = new AnvilMenu(1, player.getInventory());
        anvil.getSlot(0).set(new ItemStack(ModItems.ANTIMATTER_SCYTHE));
        anvil.getSlot(1).set(potion(Items.POTION, new MobEffectInstance(MobEffects.POISON, 800, 0)));
        // With a scythe in slot 0 the mod adds no coating result.
        assertTrue(anvil.getSlot(2).getItem().isEmpty(), "not a sword: the anvil's own (empty) result");
        anvil.getSlot(0).set(new ItemStack(ModItems.ANTIMATTER_SWORD));
        anvil.getSlot(1).set(potion(Items.POTION));
        assertTrue(anvil.getSlot(2).getItem().isEmpty(), "a potion without effects coats nothing");

        ItemStack sword = coat(player, new ItemStack(ModItems.ANTIMATTER_SWORD),
                potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1, 0)));
        assertEquals(SwordCoating.INSTANT_HITS_PER_POTION, sword.get(SwordCoating.TYPE).hits());
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        Zombie zombie = zombie(1, 100);
        // Each hit should deal the player's attack damage plus the instant damage base of 6, at
        // amplifier 0, scaled by INSTANT_EFFECT_SCALE.
        double perHit = player.getAttributeValue(Attributes.ATTACK_DAMAGE) + 6 * SwordCoating.INSTANT_EFFECT_SCALE;
        for (int hit = 1; hit <= SwordCoating.INSTANT_HITS_PER_POTION; hit++) {
            // Twenty ticks pass before every hit, and health is checked after each one, so every
            // hit has to add the scaled instant damage on top of the attack.
            tick(20);
            player.attack(zombie);
            assertEquals(100 - hit * perHit, zombie.getHealth(), 1e-3);
        }
        assertFalse(sword.has(SwordCoating.TYPE), "the last hit removes the coating");
    }

    @Test
    void coatingSurvivesTheSaveAndNetworkCodecsButNotZeroHits() {
        SwordCoating coating = new SwordCoating(new PotionContents(ModEffects.GRIEVOUS_WOUNDS_POTION), 4);
        // Round-trips through the save codec, then through the network codec on a buffer that
        // carries registry access.
        SwordCoating saved = SwordCoating.CODEC.decode(SwordCoating.CODEC.encode(coating));
        assertEquals(4, saved.hits());
        assertEquals(coating.contents().potion(), saved.contents().potion());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.get());
        SwordCoating.STREAM_CODEC.encode(buffer, coating);
        assertEquals(4, SwordCoating.STREAM_CODEC.decode(buffer).hits());
        // Encoding a coating with zero hits throws, so a spent coating cannot be saved.
        assertThrows(IllegalArgumentException.class, () -> SwordCoating.CODEC.encode(new SwordCoating(coating.contents(), 0)));
    }

    @Test
    void hungerLeechMovesFoodFromTheVictimToTheAttacker() {
        ServerPlayer attacker = world.player(0, 0, 0);
        ServerPlayer victim = world.player(1, 0, 0);
        attacker.setItemInHand(InteractionHand.MAIN_HAND, enchanted(ModItems.ANTIMATTER_SWORD, ModEnchantments.HUNGER_LEECH_KEY, 3));
        // Starting with 10 food and no saturation leaves the attacker room to gain.
        attacker.getFoodData().setFoodLevel(10);
        attacker.getFoodData().setSaturation(0.0F);
        tick(20);
        attacker.attack(victim);
        // At level 3 the hit moves 2 food and 2 saturation. The victim starts at the default 20
        // food and 5 saturation and ends at 18 and 3; the attacker goes from 10 and 0 to 12 and 2.
        assertEquals(18, victim.getFoodData().getFoodLevel());
        assertEquals(3.0F, victim.getFoodData().getSaturationLevel());
        assertEquals(12, attacker.getFoodData().getFoodLevel());
        assertEquals(2.0F, attacker.getFoodData().getSaturationLevel());
        assertTrue(victim.getHealth() < 20.0F, "the attack goes on");
    }

    @Test
    void hungerLeechNeedsAChargedServerHitAndStaysWithinBounds() {
        ServerPlayer attacker = world.player(0, 0, 0);
        ServerPlayer victim = world.player(1, 0, 0);
        ItemStack sword = enchanted(ModItems.ANTIMATTER_SWORD, ModEnchantments.HUNGER_LEECH_KEY, 3);
        attacker.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // No ticks have passed, so this hit is not charged and takes no food.
        attacker.attack(victim);
        assertEquals(20, victim.getFoodData().getFoodLevel(), "uncharged");

        world.joinedPlayer(0, 0, 0);
        LocalPlayer local = Minecraft.getInstance().player;
        local.setItemInHand(InteractionHand.MAIN_HAND, sword.copy());
        // Twenty ticks charge the local player's attack, so only its being client side can keep
        // the leech from acting.
        for (int i = 0; i < 20; i++) {
            local.tick();
        }
        local.attack(victim);
        Minecraft.getInstance().disconnect();
        assertEquals(20, victim.getFoodData().getFoodLevel(), "client side");

        // The victim has only 1 food and 0.5 saturation left, and ends at 0 and 0 rather than
        // going negative. The attacker, already at 20 food, stays there, and its 19.8 saturation
        // rises only to 20, which is its food level.
        victim.getFoodData().setFoodLevel(1);
        victim.getFoodData().setSaturation(0.5F);
        attacker.getFoodData().setSaturation(19.8F);
        tick(20);
        attacker.attack(victim);
        assertEquals(0, victim.getFoodData().getFoodLevel());
        assertEquals(0.0F, victim.getFoodData().getSaturationLevel());
        assertEquals(20, attacker.getFoodData().getFoodLevel());
        assertEquals(20.0F, attacker.getFoodData().getSaturationLevel(), "capped at the food level");
    }

    @Test
    void pullKeepsAStillTargetAndTurnsAMovingOneTowardThePlayer() {
        ServerPlayer player = world.player(0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(ModItems.ANTIMATTER_SWORD, ModEnchantments.PULL_KEY, 2));
        Zombie still = zombie(2, 20);
        // A zombie with no movement gets no knockback from the pulling hit, so its velocity stays
        // zero.
        player.attack(still);
        assertEquals(Vec3.ZERO, still.getDeltaMovement(), "no knockback");

        Zombie moving = zombie(-2, 20);
        moving.setDeltaMovement(0.0D, 0.0D, 0.1D);
        // At level 2 the zombie's 0.1 speed is scaled by 1.4 and turned toward the player at x 0:
        // the zombie at x -2 ends moving +x at 0.14, with its z motion gone.
        player.attack(moving);
        assertEquals(0.1D * 1.4D, moving.getDeltaMovement().x, 1e-9);
        assertEquals(0.0D, moving.getDeltaMovement().y, 1e-9);
        assertEquals(0.0D, moving.getDeltaMovement().z, 1e-9);
    }

    @Test
    void pullFromAMobsHitDrawsTheTargetTowardIt() {
        ServerPlayer player = world.player(0, 0, 0);
        Zombie zombie = zombie(3, 20);
        zombie.setItemSlot(EquipmentSlot.MAINHAND, enchanted(ModItems.ANTIMATTER_SWORD, ModEnchantments.PULL_KEY, 1));
        // The pull runs the other way when a mob hits: the zombie at x 3 draws the player at x 0
        // toward itself at 0.18 along x.
        zombie.doHurtTarget(world.level, player);
        Vec3 pull = player.getDeltaMovement();
        assertEquals(0.18D, pull.x, 1e-3);
        assertTrue(pull.y > 0.0D && pull.y < 0.18D * 0.45D, "the taller zombie lifts a little");
        assertEquals(0.0D, pull.z, 1e-9);
    }

    /**
     * Returns the bonus damage on top of the player's base attack after a 2-block fall. The mace
     * guard levels go on head, chest, legs and feet in that order, using a chestplate item in
     * every slot.
     */
    private float scytheHitAfterFall(int... maceGuardLevels) {
        ServerPlayer player = world.player(0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANTIMATTER_SCYTHE));
        Zombie zombie = zombie(1, 100);
        EquipmentSlot[] armour = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < maceGuardLevels.length; i++) {
            zombie.setItemSlot(armour[i], enchanted(ModItems.ANTIMATTER_CHESTPLATE, ModEnchantments.MACE_GUARD_KEY, maceGuardLevels[i]));
        }
        tick(20);
        player.fallDistance = 2.0D;
        player.attack(zombie);
        // Subtracting the base attack from the 100 health the zombie lost leaves only the fall
        // bonus.
        return (float) (100 - zombie.getHealth() - player.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void maceGuardShrinksTheFallBonus() {
        // Two pieces with levels 3 and 2 make 5 levels in total; at 4 % per level the 8 bonus
        // shrinks by 20 % to 6.4.
        assertEquals(8.0F * (1 - 0.04F * 5), scytheHitAfterFall(3, 2), 1e-3);
    }

    @Test
    void maceGuardBonusNeverGoesBelowZero() {
        assertEquals(8.0F, scytheHitAfterFall(), 1e-3);
        // With no armour the full bonus of 8 lands. With 7 + 6 + 6 + 6 = 25 levels, the reduction
        // reaches 100 % and the bonus ends at 0.
        assertEquals(0.0F, scytheHitAfterFall(7, 6, 6, 6), 1e-3);
    }

    @Test
    void scytheHitsDealAntimatterScytheMagic() {
        ServerPlayer player = world.player(0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANTIMATTER_SCYTHE));
        List<DamageSource> hits = new ArrayList<>();
        // The anonymous subclass records each damage source that reaches actuallyHurt; the first
        // one recorded comes from the scythe hit.
        Zombie zombie = world.add(new Zombie(world.level) {
            @Override
            protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
                hits.add(source);
                super.actuallyHurt(level, source, amount);
            }
        }, 1, 0, 0);
        player.attack(zombie);
        // Both the damage type's registry id and its message id are checked.
        assertTrue(hits.getFirst().typeHolder().is(Identifier.fromNamespaceAndPath("bully", "antimatter_scythe_magic")));
        assertEquals("antimatter_scythe_magic", hits.getFirst().typeHolder().value().msgId());
    }

    @Test
    void trimArenaStandsNeitherMoveNorBreak() {
        Player player = world.player(0, 0, 0);
        ArmorStand tagged = world.add(new ArmorStand(world.level), 1, 0, 0);
        tagged.addTag("bully:trim_arena");
        ArmorStand plain = world.add(new ArmorStand(world.level), -1, 0, 0);
        for (ArmorStand stand : List.of(tagged, plain)) {
            stand.setDeltaMovement(0.5D, 0.0D, 0.0D);
        }
        // After one tick the tagged stand still sits at x 1 with no motion, while the plain one
        // moves from -1 by 0.5 to -0.5.
        tick(1);
        assertEquals(1.0D, tagged.getX());
        assertEquals(Vec3.ZERO, tagged.getDeltaMovement());
        assertEquals(-0.5D, plain.getX(), 1e-9);

        player.attack(tagged);
        player.attack(plain);
        // The same attack that breaks the plain stand leaves the tagged one alive.
        assertTrue(tagged.isAlive());
        assertFalse(plain.isAlive());
    }

    @Test
    void glidingWithTheAntimatterElytraKeepsTheGlide() {
        List<Vec3> glides = new ArrayList<>();
        // A paper item with only the glider component serves as the ordinary glider to compare
        // against.
        ItemStack plainGlider = new ItemStack(Items.PAPER);
        plainGlider.set(DataComponents.GLIDER, Unit.INSTANCE);
        for (ItemStack chest : List.of(new ItemStack(ModItems.ANTIMATTER_ELYTRA), plainGlider)) {
            // Each chest item gets a fresh player at the same height, rotation and starting
            // velocity, so the two glides start out the same.
            ServerPlayer player = world.player(0, 100, 0);
            player.setItemSlot(EquipmentSlot.CHEST, chest);
            player.setRot(90.0F, 10.0F);
            player.setDeltaMovement(0.0D, 0.0D, 1.0D);
            assertTrue(player.startFallFlying());
            player.tick();
            assertTrue(player.isFallFlying());
            glides.add(player.getDeltaMovement());
        }
        // Equal velocities after one tick show that the antimatter elytra glides exactly like the
        // ordinary glider.
        assertEquals(glides.get(1), glides.get(0));
    }
}
