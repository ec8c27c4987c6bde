// Stand-in for Minecraft's MultiPlayerGameMode (host, not served here): item use and swap clicks,
// done at once on the client.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MultiPlayerGameMode {
	/**
	 * Starts using a spyglass held in the hand; nothing else is usable here.
	 */
	public void useItem(Player player, InteractionHand hand) {
		if (player.getMainHandItem().is(Items.SPYGLASS)) {
			player.useItem = player.getMainHandItem();
		}
	}

	public void releaseUsingItem(Player player) {
		player.useItem = null;
	}

	/**
	 * Swaps a slot of the open menu with hotbar slot button: in the player's own, 9-35 are the main
	 * inventory and 36-44 the hotbar; another's slots are empty. Other clicks are ignored.
	 */
	public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
		if (containerId != player.containerMenu.containerId) {
			return;
		}
		Inventory inventory = player.getInventory();
		if (player.containerMenu != player.inventoryMenu) {
			inventory.setItem(button, ItemStack.EMPTY);
			return;
		}
		int index = slot >= 36 ? slot - 36 : slot;
		ItemStack stack = inventory.getItem(index);
		inventory.setItem(index, inventory.getItem(button));
		inventory.setItem(button, stack);
	}
}
