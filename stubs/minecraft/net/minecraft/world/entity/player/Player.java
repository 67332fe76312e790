// Stand-in for Minecraft's Player: inventory, menus, food, cooldowns and the melee attack.
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.core.Holder;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int experienceLevel;
    protected int attackStrengthTicker;
    private Component overlayMessage;

    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    /** The last message shown above the hotbar. */
    public Component getOverlayMessage() {
        return overlayMessage;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /** The attribute's default plus the main-hand item's modifiers. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        // This stub counts only the main-hand item's modifiers, where Minecraft reads the entity's
        // attribute map, which also holds base values and modifiers from armor and effects.
        return getMainHandItem().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
                .compute(attribute, attribute.value().defaultValue(), EquipmentSlot.MAINHAND);
    }

    /** 0 right after a swing, 1 once the weapon's attack time has passed. */
    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (20.0D / getAttributeValue(Attributes.ATTACK_SPEED));
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / delay));
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /**
     * A melee swing: Fabric API's attack callback first, which may end it; then damage scaled by the swing's charge
     * plus the weapon's bonus, through the weapon's damage source, a knockback away from the player, and weapon wear.
     */
    public void attack(Entity target) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, null) != InteractionResult.PASS) {
            return;
        }
        ItemStack weapon = getMainHandItem();
        float strength = getAttackStrengthScale(0.5F);
        attackStrengthTicker = 0;
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        DamageSource source = weapon.getItem().getItemDamageSource(this);
        if (source == null) {
            source = damageSources().playerAttack(this);
        }
        // This stub has no critical hits, sweeps or enchantment damage, unlike Minecraft's player
        // attack.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + strength * strength * 0.8F);
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        if (target.hurtServer(serverLevel, source, damage)) {
            Vec3 away = new Vec3(target.getX() - getX(), 0.0D, target.getZ() - getZ()).normalize().scale(0.4D);
            target.setDeltaMovement(target.getDeltaMovement().add(away.x, 0.1D, away.z));
            Weapon wear = weapon.get(DataComponents.WEAPON);
            if (wear != null) {
                weapon.hurtAndBreak(wear.itemDamagePerAttack(), this, EquipmentSlot.MAINHAND);
            }
        }
    }
}
