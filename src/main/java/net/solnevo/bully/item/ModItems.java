/*
 * Creates the mod's items and registers them in the game's item registry, one static field per
 * item. Each field calls the private register helper, which turns a short name into a
 * bully-namespaced id, attaches that key to the item properties, builds the item through a factory
 * and hands it to BuiltInRegistries.ITEM. All of this runs while the class is being initialized,
 * in declaration order, so calling the public register() once is enough to trigger it. Fields that
 * read other fields (the scythe stats, the jukebox song keys, the antimatter repair item) must sit
 * below what they read. Two helpers are shared: one builds the trim templates, and one builds the
 * hand-set attack modifiers for the scythe and spear.
 */
package net.solnevo.bully.item;

import java.util.List;
import java.util.function.Function;

import net.solnevo.bully.Bully;
import net.solnevo.bully.ScytheStats;
import net.solnevo.bully.ScytheStatsConfig;
import net.solnevo.bully.material.AetheraldArmorMaterial;
import net.solnevo.bully.material.AetheraldToolMaterial;
import net.solnevo.bully.material.AntimatterArmorMaterial;
import net.solnevo.bully.material.AntimatterToolMaterial;
import net.solnevo.bully.material.AuronyxArmorMaterial;
import net.solnevo.bully.material.AuronyxToolMaterial;
import net.solnevo.bully.material.FeralythArmorMaterial;
import net.solnevo.bully.material.FeralythToolMaterial;
import net.solnevo.bully.material.FluxiteArmorMaterial;
import net.solnevo.bully.material.FluxiteToolMaterial;
import net.solnevo.bully.material.MystraliteArmorMaterial;
import net.solnevo.bully.material.MystraliteToolMaterial;
import net.solnevo.bully.material.NebulazulArmorMaterial;
import net.solnevo.bully.material.NebulazulToolMaterial;
import net.solnevo.bully.material.VoidcristArmorMaterial;
import net.solnevo.bully.material.VoidcristToolMaterial;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state. Each public Item field is already in the registry once the class has
 * finished loading, so other code can read ModItems fields directly after register() has run.
 * Reading any of those fields earlier starts the same class initialization, which then registers
 * everything at that moment instead.
 */
public final class ModItems {
    /**
     * Used by register() for its single startup message; it is named after this class, so the log
     * line shows where it came from.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ModItems.class);
    /**
     * Static fields initialize top to bottom, so this must stay above ANTIMATTER_SCYTHE. That item
     * reads all its stats from it, and moving this line lower would leave it null
     * at that point. The config is read once, when this class first loads, so the scythe stats are
     * fixed until the game restarts.
     */
    private static final ScytheStats SCYTHE_STATS = ScytheStatsConfig.load();
    /**
     * Names an entry of the jukebox song registry, bully:onryo here. No song is created in this
     * file, so the key needs a jukebox song entry with the same id for its disc to play anything.
     * Like the keys below, it must stay above the disc that reads it, because static fields
     * initialize from top to bottom.
     */
    private static final ResourceKey<JukeboxSong> ONRYO_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "onryo")
    );
    private static final ResourceKey<JukeboxSong> UNDERTALE_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "undertale")
    );
    private static final ResourceKey<JukeboxSong> ATTACK_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "attack")
    );
    private static final ResourceKey<JukeboxSong> EVERMERE_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "evermere")
    );
    private static final ResourceKey<JukeboxSong> ELDERWOOD_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "elderwood")
    );
    private static final ResourceKey<JukeboxSong> FORGOTTEN_TALE_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "forgotten_tale")
    );
    private static final ResourceKey<JukeboxSong> SHADOWROOT_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "shadowroot")
    );
    /**
     * Last of the eight song keys. Each key is private and read only by its own disc field further
     * down, so adding a disc means adding a key here first, with the same path as its song entry.
     */
    private static final ResourceKey<JukeboxSong> SILVERROAD_JUKEBOX_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
            Identifier.fromNamespaceAndPath("bully", "silverroad")
    );

    /**
     * Plain item registered as bully:antimatter whose dropped entity survives fire and lava. It is
     * declared first among the items because ANTIMATTER_ELYTRA passes this field to
     * repairable(...), and static initializers run top to bottom. It must therefore already be
     * registered when the elytra is built.
     */
    public static final Item ANTIMATTER = register(
        "antimatter",
        Item::new,
        new Item.Properties().fireResistant()
    );

    /**
     * Marks this item as the ingredient for the bully:rosarium trim material, so it can go into
     * the material slot of a smithing table alongside a trim template. The key must resolve to a
     * trim material entry with that id for a trim to apply.
     */
    public static final Item ROSARIUM_CRYSTAL = register(
        "rosarium_crystal",
        Item::new,
        new Item.Properties()
            .trimMaterial(
                ResourceKey.create(
                    Registries.TRIM_MATERIAL,
                    Identifier.fromNamespaceAndPath("bully", "rosarium")
                )
            )
    );

    /**
     * The five trim templates share one helper and default properties. They register in the order
     * written, ahead of the gems below, so their registry entries come first as well.
     */
    public static final Item ECHO_ARMOR_TRIM_SMITHING_TEMPLATE = registerTrimTemplate("echo");
    public static final Item RIFT_ARMOR_TRIM_SMITHING_TEMPLATE = registerTrimTemplate("rift");
    public static final Item CROWN_ARMOR_TRIM_SMITHING_TEMPLATE = registerTrimTemplate("crown");
    public static final Item FANG_ARMOR_TRIM_SMITHING_TEMPLATE = registerTrimTemplate("fang");
    public static final Item THORN_ARMOR_TRIM_SMITHING_TEMPLATE = registerTrimTemplate("thorn");

    /**
     * The materials from here through VOIDCRIST are identical apart from their id. Each is a plain
     * Item with fire resistance and no rarity, stack size or other component set here, so they
     * stack like ordinary items.
     */
    public static final Item AETHERALD = register(
            "aetherald",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item AURONYX = register(
            "auronyx",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item FERALYTH = register(
            "feralyth",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item FLUXITE = register(
            "fluxite",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item MYSTRALITE = register(
            "mystralite",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item NEBULAZUL = register(
            "nebulazul",
            Item::new,
            new Item.Properties().fireResistant()
    );

    public static final Item VOIDCRIST = register(
            "voidcrist",
            Item::new,
            new Item.Properties().fireResistant()
    );

    /**
     * A stick weapon built from components instead of a tool material. The AttackRange component
     * sets its reach values, and the single attribute entry changes attack speed only while the
     * stick is held in the main hand. With the player's base speed of 4.0, the -0.2 ADD_VALUE
     * leaves 3.8 attacks per second. It sets no attack damage modifier and no durability, so it
     * never breaks from use.
     */
    public static final Item LARGE_STICK = register(
        "large_stick",
        Item::new,
        new Item.Properties()
            .component(
                DataComponents.ATTACK_RANGE,
                new AttackRange(2.0F, 5.0F, 2.0F, 7.0F, 0.125F, 0.5F)
            )
            .attributes(
                ItemAttributeModifiers.builder()
                    .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(
                            Item.BASE_ATTACK_SPEED_ID,
                            -0.2,
                            AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                    )
                    .build()
            )
    );

    /**
     * The finished property set goes through ExplosionResistantItems.protect(...), and its return
     * value is what register attaches the id to, so anything protect adds is kept. RARE rarity
     * only changes the colour of the name.
     */
    public static final Item MAGIC_CRYSTAL = register(
            "magic_crystal",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .rarity(Rarity.RARE)
                            .fireResistant()
            )
    );

    /**
     * Same setup as MAGIC_CRYSTAL except for EPIC rarity, which only changes the colour of the
     * name shown for the stack.
     */
    public static final Item DARK_STAR = register(
            "dark_star",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * Built through a lambda so the constructor receives the already-keyed properties as its last
     * argument. The lambda must pass props through unchanged, since a fresh Properties would lack
     * the id that register attached. The four translatable keys supply the tooltip texts. The
     * first list gives the empty base-slot icons, nine here covering the four armor pieces and
     * five tool kinds; the second gives the single ingot icon for the material slot.
     */
    public static final Item ANTIMATTER_UPGRADE_SMITHING_TEMPLATE = register(
            "antimatter_upgrade_smithing_template",
            props -> new SmithingTemplateItem(
                Component.translatable("item.bully.antimatter_upgrade_smithing_template.applies_to"),
                Component.translatable("item.bully.antimatter_upgrade_smithing_template.ingredients"),
                Component.translatable("item.bully.antimatter_upgrade_smithing_template"),
                Component.translatable("item.bully.antimatter_upgrade_smithing_template.base_slot_description"),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/helmet"),
                    Identifier.withDefaultNamespace("container/slot/chestplate"),
                    Identifier.withDefaultNamespace("container/slot/leggings"),
                    Identifier.withDefaultNamespace("container/slot/boots"),
                    Identifier.withDefaultNamespace("container/slot/sword"),
                    Identifier.withDefaultNamespace("container/slot/pickaxe"),
                    Identifier.withDefaultNamespace("container/slot/axe"),
                    Identifier.withDefaultNamespace("container/slot/shovel"),
                    Identifier.withDefaultNamespace("container/slot/hoe")
                ),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/ingot")
                ),
                props
            ),
            new Item.Properties()
    );

    /**
     * Same constructor shape as the antimatter template but with only the four armor icons. These
     * lists only decide what the empty slots show; which items are actually accepted depends on
     * the smithing recipes.
     */
    public static final Item ARMOR_UPGRADE_SMITHING_TEMPLATE = register(
            "armor_upgrade_smithing_template",
            props -> new SmithingTemplateItem(
                Component.translatable("item.bully.armor_upgrade_smithing_template.applies_to"),
                Component.translatable("item.bully.armor_upgrade_smithing_template.ingredients"),
                Component.translatable("item.bully.armor_upgrade_smithing_template"),
                Component.translatable("item.bully.armor_upgrade_smithing_template.base_slot_description"),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/helmet"),
                    Identifier.withDefaultNamespace("container/slot/chestplate"),
                    Identifier.withDefaultNamespace("container/slot/leggings"),
                    Identifier.withDefaultNamespace("container/slot/boots")
                ),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/ingot")
                ),
                props
            ),
            new Item.Properties()
    );

    /**
     * Tool counterpart with six base-slot icons: the five standard tool icons followed by a scythe
     * icon, so the empty slot also cycles through the scythe shape.
     */
    public static final Item TOOL_UPGRADE_SMITHING_TEMPLATE = register(
            "tool_upgrade_smithing_template",
            props -> new SmithingTemplateItem(
                Component.translatable("item.bully.tool_upgrade_smithing_template.applies_to"),
                Component.translatable("item.bully.tool_upgrade_smithing_template.ingredients"),
                Component.translatable("item.bully.tool_upgrade_smithing_template"),
                Component.translatable("item.bully.tool_upgrade_smithing_template.base_slot_description"),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/sword"),
                    Identifier.withDefaultNamespace("container/slot/pickaxe"),
                    Identifier.withDefaultNamespace("container/slot/axe"),
                    Identifier.withDefaultNamespace("container/slot/shovel"),
                    Identifier.withDefaultNamespace("container/slot/hoe"),
                    Identifier.withDefaultNamespace("container/slot/scythe")
                ),
                List.of(
                    Identifier.withDefaultNamespace("container/slot/ingot")
                ),
                props
            ),
            new Item.Properties()
    );

    /**
     * Sword properties come from the material plus a 4.0 damage bonus and a -2.2 speed. With the
     * player's base speed of 4.0, that gives 4.0 - 2.2 = 1.8 attacks per second. The 4.0 is added
     * to the material's own damage bonus and the player's base damage of 1.0.
     */
    public static final Item ANTIMATTER_SWORD = register(
            "antimatter_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(AntimatterToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * Each material sword below repeats the antimatter sword's numbers exactly, so any difference
     * between them in play comes only from the tool material passed to sword(...).
     */
    public static final Item AETHERALD_SWORD = register(
            "aetherald_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(AetheraldToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item AURONYX_SWORD = register(
            "auronyx_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(AuronyxToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item FERALYTH_SWORD = register(
            "feralyth_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(FeralythToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item FLUXITE_SWORD = register(
            "fluxite_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(FluxiteToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item MYSTRALITE_SWORD = register(
            "mystralite_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(MystraliteToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item NEBULAZUL_SWORD = register(
            "nebulazul_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(NebulazulToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    public static final Item VOIDCRIST_SWORD = register(
            "voidcrist_sword",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .sword(VoidcristToolMaterial.INSTANCE, 4.0F, -2.2F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * A -2.8 speed leaves 4.0 - 2.8 = 1.2 attacks per second, the same value the scythe reaches
     * with its default speed. Mining speed and which blocks drop come from the material.
     */
    public static final Item ANTIMATTER_PICKAXE = register(
            "antimatter_pickaxe",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .pickaxe(AntimatterToolMaterial.INSTANCE, 1.0F, -2.8F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * A 6.0 damage bonus with a -3.0 speed gives 4.0 - 3.0 = 1.0 attacks per second.
     */
    public static final Item ANTIMATTER_AXE = register(
            "antimatter_axe",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .axe(AntimatterToolMaterial.INSTANCE, 6.0F, -3.0F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * Shares the axe's 1.0 attacks per second but adds only 1.5 damage.
     */
    public static final Item ANTIMATTER_SHOVEL = register(
            "antimatter_shovel",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .shovel(AntimatterToolMaterial.INSTANCE, 1.5F, -3.0F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * The -4.0 damage bonus is offset against the material's bonus. A 0.0 speed leaves the full
     * base of 4.0 attacks per second, the fastest of the antimatter tools.
     */
    public static final Item ANTIMATTER_HOE = register(
            "antimatter_hoe",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .hoe(AntimatterToolMaterial.INSTANCE, -4.0F, 0.0F)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
            )
    );

    /**
     * The scythe has no tool material, so durability, the mining component, weapon behavior and
     * repair items are each set here by hand. Weapon(1) costs one point of durability per attack.
     * Speed and enchantability come from SCYTHE_STATS; the default -2.8 speed gives 4.0 - 2.8 = 1.2.
     */
    public static final Item ANTIMATTER_SCYTHE = register(
            "antimatter_scythe",
            ScytheItem::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .durability(SCYTHE_STATS.durability())
                            .enchantable(SCYTHE_STATS.enchantability())
                            .component(DataComponents.TOOL, MaceItem.createToolProperties())
                            .component(DataComponents.WEAPON, new Weapon(1))
                            .attributes(createScytheAttributes(
                                    SCYTHE_STATS.attackDamage(),
                                    SCYTHE_STATS.attackSpeed()))
                            .repairable(AntimatterToolMaterial.REPAIRS_ANTIMATTER_TOOLS)
                            .fireResistant()
            )
    );

    /**
     * Unlike the other tools, this one overrides its attack modifiers after the material helper:
     * the attributes(...) call reuses the scythe helper with 6.0 damage. Because it comes after
     * spear(...), this attribute set is the one the item ends up with for that component.
     */
    public static final Item ANTIMATTER_SPEAR = register(
            "antimatter_spear",
            Item::new,
            ExplosionResistantItems.protect(
                    new Item.Properties()
                            .spear(
                                    AntimatterToolMaterial.INSTANCE,
                                    1.15F,
                                    1.2F,
                                    0.4F,
                                    2.5F,
                                    7.0F,
                                    5.5F,
                                    5.1F,
                                    8.75F,
                                    4.6F
                            )
                            .rarity(Rarity.EPIC)
                            .attributes(createScytheAttributes(6.0D, -3.1304347826086953D))
                            .fireResistant()
            )
    );

    /**
     * Its behaviour lives in MagicWandItem. It holds 1250 points of durability, takes enchantments
     * with enchantability 18, and goes through the same protect(...) wrapper as the weapons.
     */
    public static final Item MAGIC_WAND = register(
        "magic_wand",
        MagicWandItem::new,
                    ExplosionResistantItems.protect(
                        new Item.Properties()
                            .stacksTo(1)
                            .durability(1250)
                            .enchantable(18)
                            .rarity(Rarity.EPIC)
                            .fireResistant()
                    )
    );

    /**
     * Gliding comes from the GLIDER component together with an Equippable for the chest slot,
     * which draws the elytra model and plays the elytra equip sound. setDamageOnHurt(false) keeps
     * hits on the wearer from wearing the wings down. It repairs with the ANTIMATTER item, which
     * is why that field must be initialized first.
     */
    public static final Item ANTIMATTER_ELYTRA = register(
        "antimatter_elytra",
        Item::new,
                    ExplosionResistantItems.protect(
                        new Item.Properties()
                            .durability(1296)
                            .rarity(Rarity.EPIC)
                            .component(DataComponents.GLIDER, Unit.INSTANCE)
                            .component(
                                DataComponents.EQUIPPABLE,
                                Equippable.builder(EquipmentSlot.CHEST)
                                    .setEquipSound(SoundEvents.ARMOR_EQUIP_ELYTRA)
                                    .setAsset(EquipmentAssets.ELYTRA)
                                    .setDamageOnHurt(false)
                                    .build()
                            )
                            .repairable(ANTIMATTER)
                            .fireResistant()
                    )
    );

        /**
         * Armor pieces are grouped by slot, helmets first, and each group lists the same eight
         * materials in one order. humanoidArmor(...) takes defense, durability, repair items and
         * the equipment model from the material, and takes the equip slot from ArmorType.
         */
        public static final Item ANTIMATTER_HELMET = register(
            "antimatter_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AntimatterArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AETHERALD_HELMET = register(
            "aetherald_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AetheraldArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FLUXITE_HELMET = register(
            "fluxite_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FluxiteArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item NEBULAZUL_HELMET = register(
            "nebulazul_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(NebulazulArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item MYSTRALITE_HELMET = register(
            "mystralite_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(MystraliteArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item VOIDCRIST_HELMET = register(
            "voidcrist_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(VoidcristArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AURONYX_HELMET = register(
            "auronyx_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AuronyxArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FERALYTH_HELMET = register(
            "feralyth_helmet",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FeralythArmorMaterial.INSTANCE, ArmorType.HELMET)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        /**
         * Chestplates start here. Only the ArmorType differs from the helmets, which changes the
         * equip slot and the share of the material's defense and durability each piece gets.
         */
        public static final Item ANTIMATTER_CHESTPLATE = register(
            "antimatter_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AntimatterArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AETHERALD_CHESTPLATE = register(
            "aetherald_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AetheraldArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FLUXITE_CHESTPLATE = register(
            "fluxite_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FluxiteArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item NEBULAZUL_CHESTPLATE = register(
            "nebulazul_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(NebulazulArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item MYSTRALITE_CHESTPLATE = register(
            "mystralite_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(MystraliteArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item VOIDCRIST_CHESTPLATE = register(
            "voidcrist_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(VoidcristArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AURONYX_CHESTPLATE = register(
            "auronyx_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AuronyxArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FERALYTH_CHESTPLATE = register(
            "feralyth_chestplate",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FeralythArmorMaterial.INSTANCE, ArmorType.CHESTPLATE)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        /**
         * Leggings group, with the same eight materials in the same order as the helmets and
         * chestplates.
         */
        public static final Item ANTIMATTER_LEGGINGS = register(
            "antimatter_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AntimatterArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AETHERALD_LEGGINGS = register(
            "aetherald_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AetheraldArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FLUXITE_LEGGINGS = register(
            "fluxite_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FluxiteArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item NEBULAZUL_LEGGINGS = register(
            "nebulazul_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(NebulazulArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item MYSTRALITE_LEGGINGS = register(
            "mystralite_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(MystraliteArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item VOIDCRIST_LEGGINGS = register(
            "voidcrist_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(VoidcristArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AURONYX_LEGGINGS = register(
            "auronyx_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AuronyxArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FERALYTH_LEGGINGS = register(
            "feralyth_leggings",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FeralythArmorMaterial.INSTANCE, ArmorType.LEGGINGS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        /**
         * Boots group, last of the four. Adding a new armor material means adding one entry in
         * each of the four groups.
         */
        public static final Item ANTIMATTER_BOOTS = register(
            "antimatter_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AntimatterArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AETHERALD_BOOTS = register(
            "aetherald_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AetheraldArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FLUXITE_BOOTS = register(
            "fluxite_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FluxiteArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item NEBULAZUL_BOOTS = register(
            "nebulazul_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(NebulazulArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item MYSTRALITE_BOOTS = register(
            "mystralite_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(MystraliteArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item VOIDCRIST_BOOTS = register(
            "voidcrist_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(VoidcristArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item AURONYX_BOOTS = register(
            "auronyx_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(AuronyxArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

        public static final Item FERALYTH_BOOTS = register(
            "feralyth_boots",
            Item::new,
                ExplosionResistantItems.protect(
                    new Item.Properties()
                    .humanoidArmor(FeralythArmorMaterial.INSTANCE, ArmorType.BOOTS)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                )
        );

    /**
     * Discs hold one per stack and play the song named by their key. They are paired with their
     * keys by name, so MUSIC_DISC_ONRYO reads ONRYO_JUKEBOX_SONG, which points at bully:onryo.
     * RARE only colours the name.
     */
    public static final Item MUSIC_DISC_ONRYO = register(
        "music_disc_onryo",
        Item::new,
        new Item.Properties()
            .stacksTo(1)
                .rarity(Rarity.RARE)
                .jukeboxPlayable(ONRYO_JUKEBOX_SONG)
    );

        public static final Item MUSIC_DISC_ATTACK = register(
            "music_disc_attack",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(ATTACK_JUKEBOX_SONG)
        );

    public static final Item MUSIC_DISC_UNDERTALE = register(
        "music_disc_undertale",
        Item::new,
        new Item.Properties()
            .stacksTo(1)
                .rarity(Rarity.RARE)
                .jukeboxPlayable(UNDERTALE_JUKEBOX_SONG)
    );

        public static final Item MUSIC_DISC_EVERMERE = register(
            "music_disc_evermere",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(EVERMERE_JUKEBOX_SONG)
        );

        public static final Item MUSIC_DISC_ELDERWOOD = register(
            "music_disc_elderwood",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(ELDERWOOD_JUKEBOX_SONG)
        );

        public static final Item MUSIC_DISC_FORGOTTEN_TALE = register(
            "music_disc_forgotten_tale",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(FORGOTTEN_TALE_JUKEBOX_SONG)
        );

        public static final Item MUSIC_DISC_SILVERROAD = register(
            "music_disc_silverroad",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(SILVERROAD_JUKEBOX_SONG)
        );

        public static final Item MUSIC_DISC_SHADOWROOT = register(
            "music_disc_shadowroot",
            Item::new,
            new Item.Properties()
                .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(SHADOWROOT_JUKEBOX_SONG)
        );

    /**
     * Registered as a plain Item rather than through SmithingTemplateItem, so it has no template
     * tooltip or slot icons. As the last field, it is also the last item registered.
     */
    public static final Item EMPTY_TRIM_TEMPLATE = register(
            "empty_trim_template",
            Item::new,
            new Item.Properties().rarity(Rarity.UNCOMMON)
    );

    /**
     * Private and empty, so the class is only used through its static fields and methods.
     */
    private ModItems() {
    }

    // Registers the smithing template item for a custom trim pattern.
    private static Item registerTrimTemplate(String pattern) {
        // Appends the pattern to the item name, so "thorn" becomes
        // thorn_armor_trim_smithing_template under the bully namespace. createArmorTrimTemplate
        // then builds the item, with the keyed properties as its only input.
        return register(
                pattern + "_armor_trim_smithing_template",
                SmithingTemplateItem::createArmorTrimTemplate,
                new Item.Properties()
        );
    }

    /**
     * The body only logs, but calling a static method of this class makes the JVM initialize it.
     * That runs every field initializer above in order and so registers all the items. It must be
     * called during mod setup, before the item registry is frozen; later calls only log again,
     * since class initialization happens just once.
     */
    public static void register() {
        LOGGER.info("Registering items for {}", Bully.MOD_ID);
    }

    /**
     * Generic so a factory can build a subclass such as ScytheItem, even though the fields store
     * it as Item. The id is built first, then the item key is set on the properties, then the
     * factory constructs the item from those keyed properties, and last it goes into
     * BuiltInRegistries.ITEM. Each name must be unique, since the registry rejects a second entry
     * under an existing id.
     */
    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath("bully", name);
        // For the name "antimatter", the key is the item key bully:antimatter. The same Identifier
        // is reused for the registry entry below, so the key and the entry cannot drift apart.
        Item.Properties propertiesWithId = properties.setId(ResourceKey.create(Registries.ITEM, id));
        T item = factory.apply(propertiesWithId);
        // Registry.register returns the item it was given, which lets each field initializer hold
        // the registered instance directly.
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }

    /**
     * Builds the full main-hand attribute set for weapons that have no tool material helper. Both
     * values are added with ADD_VALUE to the player's base attack damage of 1.0 and base speed of
     * 4.0. For example, the spear's 6.0 and -3.1304347826086953 give 7.0 damage and 4.0 -
     * 3.1304347826086953 = about 0.87 attacks per second. Nothing applies in the offhand or armor
     * slots.
     */
    private static ItemAttributeModifiers createScytheAttributes(double attackDamage, double attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(
                                Item.BASE_ATTACK_DAMAGE_ID,
                                attackDamage,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(
                                Item.BASE_ATTACK_SPEED_ID,
                                attackSpeed,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }

    /**
     * Only forwards to ModCreativeTabs.register(). It is separate from register(), so the caller
     * sets the order of the two calls; any ModItems field the tab code reads initializes this
     * class first regardless.
     */
    public static void registerItemGroups() {
        ModCreativeTabs.register();
    }
}
