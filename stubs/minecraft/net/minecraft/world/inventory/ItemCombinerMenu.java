// Stand-in for Minecraft's ItemCombinerMenu: input slots, a result slot and the player's inventory, at a work block.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    private final Block block;
    private final int resultSlot;

    protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access, int inputCount, Block block) {
        super(type, containerId);
        this.access = access;
        this.player = inventory.player;
        this.block = block;
        SimpleContainer inputs = new SimpleContainer(inputCount);
        inputs.addListener(this::slotsChanged);
        this.inputSlots = inputs;
        for (int i = 0; i < inputCount; i++) {
            addSlot(new Slot(inputSlots, i, 27 + i * 18, 47));
        }
        resultSlot = slots.size();
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** Works out the result slot from the inputs. */
    public abstract void createResult();

    /**
     * In Minecraft both hooks are abstract, but here a subclass that doesn't override them lets
     * the result be taken whenever there is one, and taking it removes one item from each input.
     */
    protected boolean mayPickup(Player player, boolean hasStack) {
        return hasStack;
    }

    /** Taking the result uses up one of each input. */
    protected void onTake(Player player, ItemStack stack) {
        for (int i = 0; i < inputSlots.getContainerSize(); i++) {
            inputSlots.removeItem(i, 1);
        }
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) {
            createResult();
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, block);
    }

    /** The result and the inputs go to the inventory; from the inventory, stacks go into the inputs. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Unlike Minecraft, a stack from the inventory that can't go into the inputs stays put
        // here, and it is never moved between the main inventory and the hotbar.
        boolean moved = index <= resultSlot ? moveItemStackTo(stack, resultSlot + 1, slots.size(), true) : moveItemStackTo(stack, 0, resultSlot, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        if (index == resultSlot) {
            slot.onTake(player, copy);
        }
        return copy;
    }

    /** Closing hands the inputs back. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, inputSlots));
    }
}
