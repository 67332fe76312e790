package net.solnevo.bully.utilitymenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

/** One container menu shared by all hacker terminal modes. */
public final class UtilityMenu extends AbstractContainerMenu {
	/** The pages this menu can show. */
	public enum Page {MAIN, COMMAND, POTION}

	public final Page page;
	public final BlockPos origin;

	private final Container dupeItems;
	private final BaseContainerBlockEntity boundBlock;

	public UtilityMenu(int id, Inventory inventory, BlockPos origin, Page page) {
		// The menu type follows the page, so the client picks the screen registered for that type.
		super(UtilityMenus.type(page), id);
		this.page = page;
		this.origin = origin.immutable();
		BlockEntity block = inventory.player.level().getBlockEntity(origin);
		// Non-potion pages bind to a container block at the origin if it has at least nine slots.
		boundBlock = page != Page.POTION && block instanceof BaseContainerBlockEntity container && container.getContainerSize() >= 9 ? container : null;
		// The main page duplicates straight inside the bound block; otherwise a detached nine-slot container is used.
		dupeItems = page == Page.MAIN && boundBlock != null ? boundBlock : new SimpleContainer(9);
		if (page == Page.MAIN) {
			// The dupe slots form a three-by-three grid; for example slot 4 sits at x 123 + 18 =
			// 141, y 8 + 18 = 26.
			for (int i = 0; i < 9; i++) addSlot(new Slot(dupeItems, i, 123 + i % 3 * 18, 8 + i / 3 * 18));
		}
		if (page != Page.POTION) {
			int x = page == Page.MAIN ? 70 : 8;
			int y = page == Page.MAIN ? 87 : 84;
			for (int row = 0; row < 3; row++) {
				// Menu slot order is dupe slots (main page only), then inventory rows 9 to 35,
				// then hotbar 0 to 8; quickMoveStack relies on this order.
				for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column + (row + 1) * 9, x + column * 18, y + row * 18));
			}
			for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, x + i * 18, page == Page.MAIN ? 145 : 142));
		}
	}

	/** Doubles the count of every non-empty dupe slot, up to the item's stack size; empty slots are skipped. */
	public void duplicate() {
		if (page != Page.MAIN) return;
		for (int i = 0; i < 9; i++) {
			ItemStack stack = dupeItems.getItem(i);
			if (!stack.isEmpty()) {
				// Growing a stack by its own count doubles it, so 16 becomes 32, and 40 of a
				// 64-stack item becomes 64.
				stack.grow(Math.min(stack.getCount(), stack.getMaxStackSize() - stack.getCount()));
				// Marks the backing container dirty, so a bound block is saved with the new
				// counts.
				slots.get(i).setChanged();
			}
		}
		broadcastChanges();
	}

	@Override
	public boolean stillValid(Player player) {
		// Detached menus stay open; bound ones close once the block at the origin changes or the
		// player is out of reach.
		return boundBlock == null || stillValid(ContainerLevelAccess.create(player.level(), origin), player, boundBlock.getBlockState().getBlock());
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack copy = stack.copy();
		// Number of dupe slots ahead of the player inventory: nine on the main page, none
		// otherwise.
		int custom = page == Page.MAIN ? 9 : 0;
		boolean moved;
		// From dupe slots, stacks go to the inventory starting at the hotbar end; from the
		// inventory, dupe slots are tried first, then items cross between the main rows and the
		// hotbar.
		if (index < custom) moved = moveItemStackTo(stack, custom, slots.size(), true);
		else if (custom > 0 && moveItemStackTo(stack, 0, custom, false)) moved = true;
		else if (index < custom + 27) moved = moveItemStackTo(stack, custom + 27, slots.size(), true);
		else moved = moveItemStackTo(stack, custom, custom + 27, false);
		if (!moved) return ItemStack.EMPTY;
		// The returned copy tells the caller something moved; an empty stack ends the shift-click.
		if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
		else slot.setChanged();
		slot.onTake(player, stack);
		return copy;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Hand items left in the detached container back to the player on the server.
		if (page == Page.MAIN && boundBlock == null && !player.level().isClientSide()) clearContainer(player, dupeItems);
	}
}
