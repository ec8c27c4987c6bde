// Stand-in for Minecraft's Player (host, not served here): inventory, menus, damage and item use.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
	/**
	 * The player's own menu, id 0; containerMenu is it unless a container is open.
	 */
	public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0);
	public AbstractContainerMenu containerMenu = inventoryMenu;
	public int hurtTime;
	/**
	 * The stack in use, or null.
	 */
	public ItemStack useItem;
	private final Inventory inventory = new Inventory();

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getMainHandItem() {
		return inventory.getItem(inventory.getSelectedSlot());
	}

	/**
	 * A use ends once the stack in use is no longer the one in the main hand.
	 */
	public boolean isUsingItem() {
		if (useItem != getMainHandItem()) {
			useItem = null;
		}
		return useItem != null;
	}
}
