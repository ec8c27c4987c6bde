package dev.norveto.spyglasszoom.client;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

final class InventoryClicker {
	private InventoryClicker() {
	}

	/**
	 * Swaps a menu slot with hotbar index 0-8 in the player's own menu; repeating the same call swaps
	 * back.
	 */
	static void swap(
		MultiPlayerGameMode gameMode,
		Player player,
		int containerSlot,
		int hotbarSlot
	) {
		gameMode.handleContainerInput(
			player.inventoryMenu.containerId,
			containerSlot,
			hotbarSlot,
			ContainerInput.SWAP,
			player
		);
	}
}
