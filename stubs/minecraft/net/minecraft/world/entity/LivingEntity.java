// Stand-in for Minecraft's LivingEntity: health, effects, equipment, item use and movement of a creature.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * Max health is a plain field in this stub, where Minecraft reads it from the max-health
     * attribute.
     */
    private float maxHealth = 20.0F;
    private float health = maxHealth;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private boolean fallFlying;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick()) {
                activeEffects.remove(effect.getEffect());
            }
        }
        if (isUsingItem()) {
            useItem.onUseTick(level(), this, useItemRemaining);
            if (--useItemRemaining == 0) {
                setItemInHand(usedItemHand, useItem.finishUsingItem(level(), this));
                stopUsingItem();
            }
        }
        travel(Vec3.ZERO);
    }

    /** Moves by the current motion; gliding keeps speed and steers toward the look, walking slows by friction. */
    public void travel(Vec3 input) {
        if (fallFlying) {
            setDeltaMovement(getDeltaMovement().scale(0.99D).add(getLookAngle().scale(0.1D)).add(0.0D, -0.04D, 0.0D));
        }
        move(MoverType.SELF, getDeltaMovement());
        // Walking in this stub has no gravity and a fixed 0.91 drag, where Minecraft pulls
        // entities down and scales drag by the slipperiness of the block below.
        if (!fallFlying) {
            setDeltaMovement(getDeltaMovement().scale(0.91D));
        }
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        setHealth(health);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    /** A hit lands unless the entity is dead or still in its hit cooldown, which the hit then starts. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // This stub refuses any hit during the 20-tick cooldown, where Minecraft lets a hit in the
        // second half of it land if it exceeds the last one, dealing the difference.
        if (isDeadOrDying() || invulnerableTime > 0) {
            return false;
        }
        invulnerableTime = 20;
        actuallyHurt(level, source, amount);
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Armor, enchantments, resistance and absorption do not reduce the damage in this stub,
        // unlike Minecraft.
        setHealth(health - amount);
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        // Always true in this stub, where Minecraft refuses some effects for some entity types.
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A new effect starts; one already there takes the new values if they are stronger or longer. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!canBeAffected(effect)) {
            return false;
        }
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current != null) {
            return current.update(effect);
        }
        activeEffects.put(effect.getEffect(), new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
        effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    @Override
    public ItemStack getWeaponItem() {
        return getMainHandItem();
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedItemHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    /** Letting go of an item in use, such as a drawn bow. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** The raised shield, or null when not blocking. */
    public ItemStack getItemBlockingWith() {
        return isUsingItem() && useItem.getUseAnimation() == ItemUseAnimation.BLOCK ? useItem : null;
    }

    /** Gliding needs a glider worn on the chest. */
    public boolean startFallFlying() {
        // This stub checks only the chest item, where Minecraft also needs the entity airborne and
        // out of water and the glider not about to break.
        fallFlying = getItemBySlot(EquipmentSlot.CHEST).has(DataComponents.GLIDER);
        return fallFlying;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }
}
