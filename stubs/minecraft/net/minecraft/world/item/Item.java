// Stand-in for Minecraft's Item: an item kind with its default components and use behaviour.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");
    /** Changes Fabric API's default-component event asked for, collected once when the first item's components are built. */
    private static Map<Item, List<Consumer<DataComponentMap.Builder>>> defaultChanges;

    private final Properties properties;
    private final ResourceKey<Item> id;
    private DataComponentMap components;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        this.properties = properties;
        this.id = properties.id;
    }

    /** The default components, built on first use, once the registries and the data are loaded. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentMap components() {
        if (components == null) {
            if (defaultChanges == null) {
                defaultChanges = new HashMap<>();
                DefaultItemComponentEvents.MODIFY.invoker().modify((item, change) -> defaultChanges.computeIfAbsent(item, k -> new ArrayList<>()).add(change));
            }
            DataComponentMap.Builder builder = new DataComponentMap.Builder();
            properties.components.forEach((type, value) -> builder.set((DataComponentType) type, value));
            properties.delayed.forEach((type, value) -> builder.set((DataComponentType) type, value.apply(RegistryAccess.get())));
            defaultChanges.getOrDefault(this, List.of()).forEach(change -> change.accept(builder));
            components = builder.build();
        }
        return components;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return (properties.blockDescriptionPrefix ? "block." : "item.") + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    /** A consumable starts being used; anything else does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Minecraft also swaps a swappable equippable item, such as armor, into its equipment slot
        // on use, but here such an item just passes.
        if (player.getItemInHand(hand).get(DataComponents.CONSUMABLE) != null) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? stack : consumable.onConsume(level, entity, stack);
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
    }

    /**
     * Minecraft gives an item that blocks attacks, such as a shield, a long use time and the
     * blocking animation, but here only a consumable has either.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? 0 : consumable.consumeTicks();
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? ItemUseAnimation.NONE : consumable.animation();
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    /** The damage source of a melee hit with this item, or null for the plain player attack. */
    public DamageSource getItemDamageSource(LivingEntity attacker) {
        return null;
    }

    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        return 0.0F;
    }

    @Override
    public String toString() {
        return id.identifier().toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = () -> 20.0F;

        float tickRate();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private final Map<DataComponentType<?>, Function<HolderGetter.Provider, ?>> delayed = new LinkedHashMap<>();
        private ResourceKey<Item> id;
        private boolean blockDescriptionPrefix;

        public Properties() {
            // Only stack size and rarity start set here, whereas Minecraft's items also start with
            // empty lore, enchantments and attribute modifiers and a repair cost of 0.
            component(DataComponents.MAX_STACK_SIZE, 64);
            component(DataComponents.RARITY, Rarity.COMMON);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** The item is named like a block: block.<ns>.<path> instead of item.<ns>.<path>. */
        public Properties useBlockDescriptionPrefix() {
            blockDescriptionPrefix = true;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public <T> Properties delayedComponent(DataComponentType<T> type, Function<HolderGetter.Provider, T> value) {
            delayed.put(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties fireResistant() {
            return component(DataComponents.FIRE_RESISTANT, Unit.INSTANCE);
        }

        public Properties enchantable(int value) {
            return component(DataComponents.ENCHANTABLE, value);
        }

        public Properties repairable(TagKey<Item> items) {
            return component(DataComponents.REPAIRABLE, stack -> stack.is(items));
        }

        public Properties repairable(Item item) {
            return component(DataComponents.REPAIRABLE, stack -> stack.is(item));
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            return component(DataComponents.JUKEBOX_PLAYABLE, song);
        }

        public Properties trimMaterial(ResourceKey<TrimMaterial> material) {
            return component(DataComponents.PROVIDES_TRIM_MATERIAL, material);
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        /** A spear's reach and charge numbers are not modelled; it gets the material's durability, repair and enchantability. */
        public Properties spear(ToolMaterial material, float swingDuration, float damageMultiplier, float delay, float dismountTime,
                float dismountThreshold, float knockbackTime, float knockbackThreshold, float damageTime, float damageThreshold) {
            return tool(material, 0.0F, 0.0F);
        }

        /**
         * Unlike Minecraft, no armor, toughness or knockback-resistance attribute modifiers are
         * set, so a piece built here adds no protection through attributes.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            durability(type.getDurability(material.durability()));
            component(DataComponents.EQUIPPABLE, Equippable.builder(type.getSlot()).setEquipSound(material.equipSound()).setAsset(material.assetId()).build());
            repairable(material.repairIngredient());
            return enchantable(material.enchantmentValue());
        }

        /** Durability, repair and enchantability from the material; damage is added to the material's bonus. */
        private Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            // Unlike Minecraft, no tool component is set, so no item mines faster or counts as the
            // right tool for a block's drops, and every kind uses one durability per hit, where
            // Minecraft's tools other than swords use two and its axes also disable shields.
            durability(material.durability());
            repairable(material.repairItems());
            enchantable(material.enchantmentValue());
            component(DataComponents.WEAPON, new Weapon(1));
            return attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage + material.attackDamageBonus(),
                            AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
                            EquipmentSlotGroup.MAINHAND)
                    .build());
        }
    }
}
