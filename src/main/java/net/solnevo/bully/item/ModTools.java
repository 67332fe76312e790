/*
 * Builds and registers seven tool sets, one per material, in the game's item registry when the
 * class initializes. Each set constant calls registerMaterialSet, which creates the pickaxe, axe,
 * shovel, hoe, scythe and spear through register and bundles them with a sword passed in from
 * ModItems. The scythe's numbers are read once from ScytheStatsConfig.load() into SCYTHE_STATS
 * before any set is built. Calling register() has one real effect: invoking a static method forces
 * class initialization, which runs all seven registrations.
 */
package net.solnevo.bully.item;

import java.util.function.Function;

import net.solnevo.bully.Bully;
import net.solnevo.bully.ScytheStats;
import net.solnevo.bully.ScytheStatsConfig;
import net.solnevo.bully.material.AetheraldToolMaterial;
import net.solnevo.bully.material.AuronyxToolMaterial;
import net.solnevo.bully.material.FeralythToolMaterial;
import net.solnevo.bully.material.FluxiteToolMaterial;
import net.solnevo.bully.material.MystraliteToolMaterial;
import net.solnevo.bully.material.NebulazulToolMaterial;
import net.solnevo.bully.material.VoidcristToolMaterial;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModTools {

    public static final Logger LOGGER = LoggerFactory.getLogger(ModTools.class);
    /**
     * Declared above the set constants on purpose: Java runs static initializers in textual order,
     * so moving this below them would leave it null when registerMaterialSet reads it and class
     * initialization would fail with a NullPointerException.
     */
    private static final ScytheStats SCYTHE_STATS = ScytheStatsConfig.load();

    /**
     * Holds one material's seven items in a fixed order. The sword is only passed through and is
     * never registered here, while the other six are the registry's own instances.
     */
    public record MaterialToolSet(
            Item sword,
            Item pickaxe,
            Item axe,
            Item shovel,
            Item hoe,
            Item scythe,
            Item spear
    ) {}

    // --- AETHERALD ---
    public static final MaterialToolSet AETHERALD = registerMaterialSet(
            "aetherald",
            ModItems.AETHERALD_SWORD,
            AetheraldToolMaterial.INSTANCE,
            AetheraldToolMaterial.REPAIRS_AETHERALD_TOOLS);

    // --- AURONYX ---
    public static final MaterialToolSet AURONYX = registerMaterialSet(
            "auronyx",
            ModItems.AURONYX_SWORD,
            AuronyxToolMaterial.INSTANCE,
            AuronyxToolMaterial.REPAIRS_AURONYX_TOOLS);

    // --- FERALYTH ---
    public static final MaterialToolSet FERALYTH = registerMaterialSet(
            "feralyth",
            ModItems.FERALYTH_SWORD,
            FeralythToolMaterial.INSTANCE,
            FeralythToolMaterial.REPAIRS_FERALYTH_TOOLS);

    // --- FLUXITE ---
    public static final MaterialToolSet FLUXITE = registerMaterialSet(
            "fluxite",
            ModItems.FLUXITE_SWORD,
            FluxiteToolMaterial.INSTANCE,
            FluxiteToolMaterial.REPAIRS_FLUXITE_TOOLS);

    // --- MYSTRALITE ---
    public static final MaterialToolSet MYSTRALITE = registerMaterialSet(
            "mystralite",
            ModItems.MYSTRALITE_SWORD,
            MystraliteToolMaterial.INSTANCE,
            MystraliteToolMaterial.REPAIRS_MYSTRALITE_TOOLS);

    // --- NEBULAZUL ---
    public static final MaterialToolSet NEBULAZUL = registerMaterialSet(
            "nebulazul",
            ModItems.NEBULAZUL_SWORD,
            NebulazulToolMaterial.INSTANCE,
            NebulazulToolMaterial.REPAIRS_NEBULAZUL_TOOLS);

    // --- VOIDCRIST ---
    public static final MaterialToolSet VOIDCRIST = registerMaterialSet(
            "voidcrist",
            ModItems.VOIDCRIST_SWORD,
            VoidcristToolMaterial.INSTANCE,
            VoidcristToolMaterial.REPAIRS_VOIDCRIST_TOOLS);

    /**
     * Never instantiated: all state is static and is set up by class initialization.
     */
    private ModTools() {}

    /**
     * The body only logs. The work happens because the first call to any static member initializes
     * the class. That runs the seven set constants, so a second call registers nothing new.
     */
    public static void register() {
        LOGGER.info("Registering weapon and tool variants for {}", Bully.MOD_ID);
    }

    /**
     * Registers ids like "aetherald_pickaxe" through "aetherald_spear" under "bully", so each name
     * must be passed only once. The scythe ignores material: its durability, enchantability, damage
     * and speed come from SCYTHE_STATS and are the same for every set. Only the scythe is given repairTag here.
     */
    private static MaterialToolSet registerMaterialSet(
            String name,
            Item sword,
            ToolMaterial material,
            TagKey<Item> repairTag) {
        // The float pairs on the vanilla tool builders are attack damage and attack speed offsets,
        // e.g. the axe hits hard (6.0) but slowly (-3.0). The hoe's -4.0 damage and 0.0 speed make
        // it a weak but fast hitter. The scythe takes mace tool properties, and Weapon(1) costs
        // one durability per hit. The spear's later attributes call replaces the modifiers its
        // spear builder set: 6.0 added to the player's base 1.0 gives 7 damage, and -3.1304...
        // added to the base speed of 4.0 leaves about 0.87 attacks per second.
        return new MaterialToolSet(
                sword,
                register(name + "_pickaxe", Item::new, ExplosionResistantItems.protect(new Item.Properties()
                        .pickaxe(material, 1.0F, -2.8F)
                        .rarity(Rarity.EPIC)
                        .fireResistant())),
                register(name + "_axe", Item::new, ExplosionResistantItems.protect(new Item.Properties()
                        .axe(material, 6.0F, -3.0F)
                        .rarity(Rarity.EPIC)
                        .fireResistant())),
                register(name + "_shovel", Item::new, ExplosionResistantItems.protect(new Item.Properties()
                        .shovel(material, 1.5F, -3.0F)
                        .rarity(Rarity.EPIC)
                        .fireResistant())),
                register(name + "_hoe", Item::new, ExplosionResistantItems.protect(new Item.Properties()
                        .hoe(material, -4.0F, 0.0F)
                        .rarity(Rarity.EPIC)
                        .fireResistant())),
                register(name + "_scythe", ScytheItem::new, ExplosionResistantItems.protect(new Item.Properties()
                                .rarity(Rarity.EPIC)
                                .durability(SCYTHE_STATS.durability())
                                .enchantable(SCYTHE_STATS.enchantability())
                                .component(DataComponents.TOOL, MaceItem.createToolProperties())
                                .component(DataComponents.WEAPON, new Weapon(1))
                                .attributes(createScytheAttributes(SCYTHE_STATS.attackDamage(), SCYTHE_STATS.attackSpeed()))
                                .repairable(repairTag)
                                .fireResistant())),
                register(name + "_spear", Item::new, ExplosionResistantItems.protect(new Item.Properties()
                                .spear(material, 1.15F, 1.25F, 0.4F, 2.5F, 7.0F, 5.5F, 5.1F, 8.75F, 4.6F)
                                .attributes(createScytheAttributes(6.0, -3.1304347826086953))
                                .rarity(Rarity.EPIC)
                                .fireResistant())));
    }

    /**
     * The id is put on the properties before the factory runs because the item reads it when
     * constructed. The registry returns the item it was given.
     */
    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
        // The namespace is written out here as "bully" instead of coming from Bully.MOD_ID.
        // Registering the same name twice makes the registry refuse the second entry, so each
        // suffix must be unique per set.
        Identifier id = Identifier.fromNamespaceAndPath("bully", name);
        Item.Properties propertiesWithId = properties.setId(ResourceKey.create(Registries.ITEM, id));
        T item = factory.apply(propertiesWithId);
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }

    /**
     * Also used for the spear, not just the scythe. Both modifiers reuse the vanilla base ids, so
     * they occupy the same slots as a tool's default base damage and speed instead of adding a
     * second bonus. Both use ADD_VALUE, and the MAINHAND group means nothing applies while the
     * item is held in the offhand.
     */
    private static ItemAttributeModifiers createScytheAttributes(double attackDamage, double attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED,
                        new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }
}
