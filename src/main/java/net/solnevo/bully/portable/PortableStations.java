package net.solnevo.bully.portable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.solnevo.bully.config.BullyConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Scans the player's inventory for portable stations, opens the chosen one, cycles between
 * them, and degrades a carried anvil item on use.
 */
public final class PortableStations {

    /** Vanilla's per-use chance of damaging an anvil. */
    private static final float VANILLA_ANVIL_DEGRADE_CHANCE = 0.12F;

    /**
     * One shared instance: scan compares entries with == to spot anvils, and all three anvil items
     * map to it so they collapse into one station.
     */
    private static final Entry ANVIL = new Entry(PortableAnvilMenu::new, "container.repair");

    /**
     * The portable stations by item. All anvil items resolve to the one anvil entry; the least
     * damaged copy wins when a player carries several.
     */
    private static final Map<Item, Entry> ITEMS = Map.ofEntries(
        Map.entry(Items.CRAFTING_TABLE, new Entry(PortableCraftingMenu::new, "container.crafting")),
        Map.entry(Items.ANVIL, ANVIL),
        Map.entry(Items.CHIPPED_ANVIL, ANVIL),
        Map.entry(Items.DAMAGED_ANVIL, ANVIL),
        Map.entry(Items.SMITHING_TABLE, new Entry(PortableSmithingMenu::new, "container.upgrade")),
        Map.entry(Items.GRINDSTONE, new Entry(PortableGrindstoneMenu::new, "container.grindstone_title")),
        Map.entry(Items.STONECUTTER, new Entry(PortableStonecutterMenu::new, "container.stonecutter")),
        Map.entry(Items.LOOM, new Entry(PortableLoomMenu::new, "container.loom")),
        Map.entry(Items.CARTOGRAPHY_TABLE, new Entry(PortableCartographyMenu::new, "container.cartography_table")));

    private PortableStations() {
    }

    // --- Menu plumbing ---------------------------------------------------------------

    /** Builds the menu for a station. */
    @FunctionalInterface
    private interface Factory {
        /**
         * listPos is the station's place in the scan, kept so the menu can report it for cycling.
         * slot is the inventory slot of the carried item.
         */
        AbstractContainerMenu create(int containerId, Inventory inventory, int listPos, int slot);
    }

    private record Entry(Factory factory, String titleKey) {
    }

    private record Station(Entry entry, int slot) {
    }

    /**
     * Binds the menu to the player's current level and position, since there is no placed block.
     */
    public static ContainerLevelAccess access(Inventory inventory) {
        return ContainerLevelAccess.create(inventory.player.level(), inventory.player.blockPosition());
    }

    // --- Scanning & cycling ----------------------------------------------------------

    /** One station per kind, in inventory order, anvils collapsed to their least damaged copy. */
    private static List<Station> scan(Inventory inventory) {
        // Insertion order gives inventory order. Putting an existing key again keeps its place, so
        // the anvil station stays where the first anvil was found even when a less damaged copy's
        // slot replaces it.
        LinkedHashMap<Entry, Integer> found = new LinkedHashMap<>();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            Entry entry = ITEMS.get(inventory.getItem(slot).getItem());
            if (entry == null) {
                continue;
            }
            Integer existing = found.get(entry);
            if (existing == null) {
                found.put(entry, slot);
            } else if (entry == ANVIL && anvilTier(inventory.getItem(slot)) < anvilTier(inventory.getItem(existing))) {
                found.put(entry, slot); // prefer the less damaged anvil; first copy wins otherwise
            }
        }
        List<Station> stations = new ArrayList<>();
        found.forEach((entry, slot) -> stations.add(new Station(entry, slot)));
        return stations;
    }

    /**
     * Lower means less damaged: anvil 0, chipped 1, damaged 2. From scan only anvil items get
     * here, so 3 is not reached there.
     */
    private static int anvilTier(ItemStack stack) {
        Item item = stack.getItem();
        if (item == Items.ANVIL) {
            return 0;
        }
        if (item == Items.CHIPPED_ANVIL) {
            return 1;
        }
        if (item == Items.DAMAGED_ANVIL) {
            return 2;
        }
        return 3;
    }

    /** Cycling steps to the previous or next station in inventory order, wrapping both ways. */
    private static int cycle(int listPos, int size, int direction) {
        // floorMod keeps the result in 0..size-1 for any direction. For example, pos 0 with size 3
        // and direction -1 gives 2. size must be above zero, so callers check for an empty scan
        // first.
        return Math.floorMod(listPos + direction, size);
    }

    // --- Networking ------------------------------------------------------------------

    public static void register() {
        // Payload types are registered before the receivers that use them.
        PayloadTypeRegistry.serverboundPlay().register(OpenPortablePayload.TYPE, OpenPortablePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(CyclePortablePayload.TYPE, CyclePortablePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PortableInfoPayload.TYPE, PortableInfoPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(OpenPortablePayload.TYPE, (payload, context) -> {
            if (!BullyConfig.get().utilityMenuEnabled) {
                return;
            }
            // Opening always starts at the first station found.
            open(context.player(), 0);
        });
        ServerPlayNetworking.registerGlobalReceiver(CyclePortablePayload.TYPE, (payload, context) -> {
            if (!BullyConfig.get().utilityMenuEnabled) {
                return; // respect the kill switch (mirrors the open packet)
            }
            ServerPlayer player = context.player();
            // Cycling only acts while a portable station is open. Its reported index is the
            // starting point, wrapped against a fresh scan.
            if (player.containerMenu instanceof PortableStation menu) {
                List<Station> stations = scan(player.getInventory());
                if (!stations.isEmpty()) {
                    open(player, cycle(menu.bully$index(), stations.size(), payload.direction()));
                }
            }
        });
    }

    /**
     * Opens the station at {@code listPos} of the scan, so cycling keeps its place. An empty
     * scan is a no-op.
     */
    public static void open(ServerPlayer player, int listPos) {
        List<Station> stations = scan(player.getInventory());
        if (stations.isEmpty()) {
            return;
        }
        int size = stations.size();
        // Wraps any position into range, so an index from a scan that has since shrunk still opens
        // a station. For example, listPos 4 with 3 stations opens position 1.
        int pos = Math.floorMod(listPos, size);
        Station station = stations.get(pos);

        Component title = Component.translatable(station.entry().titleKey());
        // The menu gets pos rather than listPos, so the index it reports is always in range.
        player.openMenu(
            new SimpleMenuProvider(
                (id, inventory, menuPlayer) -> station.entry().factory().create(id, inventory, pos, station.slot()),
                title));

        // With a single station, the current, previous and next slots are all the same.
        int prev = stations.get(cycle(pos, size, -1)).slot();
        int next = stations.get(cycle(pos, size, 1)).slot();
        ServerPlayNetworking.send(player, new PortableInfoPayload(station.slot(), prev, next));
    }

    // --- Anvil degradation -----------------------------------------------------------

    /**
     * Rolls the damage chance for the carried anvil in {@code carriedSlot}: an anvil turns into
     * its next damaged form, and a damaged anvil is destroyed. The vanilla chance is divided by
     * the configured fraction; a fraction of 0 or less disables wear. Players with infinite
     * materials never wear anything.
     */
    public static void degradeCarriedAnvil(Player player, int carriedSlot) {
        if (player.hasInfiniteMaterials()) {
            return;
        }
        float fraction = BullyConfig.get().portable.anvilDegradeUseFraction;
        if (fraction <= 0) {
            return;
        }
        // With fraction 0.5 the chance is 0.24, and with 2 it is 0.06. A fraction at or below 0.12
        // makes every use a hit.
        float chance = VANILLA_ANVIL_DEGRADE_CHANCE / fraction;
        if (player.getRandom().nextFloat() >= chance) {
            return;
        }

        // The slot is read again here, and anything other than an anvil item found there is left
        // alone.
        ItemStack carried = player.getInventory().getItem(carriedSlot);
        Item item = carried.getItem();
        Item replacement;
        if (item == Items.ANVIL) {
            replacement = Items.CHIPPED_ANVIL;
        } else if (item == Items.CHIPPED_ANVIL) {
            replacement = Items.DAMAGED_ANVIL;
        } else if (item == Items.DAMAGED_ANVIL) {
            replacement = null; // destroyed outright
        } else {
            return;
        }

        // A lone anvil is swapped in place. From a stack, one is taken off and the replacement is
        // added separately, because it cannot share the stack; with no room it is dropped.
        if (carried.getCount() == 1) {
            player.getInventory().setItem(carriedSlot, replacement == null ? ItemStack.EMPTY : new ItemStack(replacement));
        } else {
            carried.shrink(1);
            if (replacement != null) {
                player.getInventory().placeItemBackInInventory(new ItemStack(replacement));
            }
        }
        // No player is excluded, so the user hears the sound too.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
            replacement == null ? SoundEvents.ANVIL_DESTROY : SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.5F, 1.0F);
    }
}
