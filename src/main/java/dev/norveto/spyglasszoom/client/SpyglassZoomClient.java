/*
 * Drives a hold-to-zoom key: at the end of each client tick the session reads the activate key and
 * starts, keeps up or stops spyglass use. To start, it looks for a spyglass in the selected slot,
 * then the other hotbar slots, then the main inventory. It either selects and syncs that hotbar
 * slot or swaps the spyglass into the selected slot through the inventory menu. It then holds the
 * use key and uses the main hand. Stopping releases use and undoes whichever slot change was
 * recorded at start. After an interrupted zoom, the key must be let go before another start.
 */
package dev.norveto.spyglasszoom.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.norveto.spyglasszoom.client.mixin.InventoryAccessor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

public final class SpyglassZoomClient implements ClientModInitializer {
	/**
	 * Built during class initialization, so registration happens once, before any tick reads the
	 * key state.
	 */
	private static final KeyMapping ACTIVATE_KEY = registerActivateKey();

	private final ZoomSession session = new ZoomSession();

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	private void onEndTick(Minecraft client) {
		session.tick(client);
	}

	private static KeyMapping createActivateKey() {
		return KeybindFactory.create(
			"key.spyglasszoom.activate",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_C
		);
	}

	// Looks up the Fabric key registration helper by name, trying the newer API first and the older one second.
	private static KeyMapping registerActivateKey() {
		KeyMapping keyMapping = createActivateKey();
		try {
			Class<?> helperClass = Class.forName("net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper");
			return (KeyMapping) helperClass.getMethod("registerKeyMapping", KeyMapping.class).invoke(null, keyMapping);
		} catch (ReflectiveOperationException ignored) {
			try {
				Class<?> helperClass = Class.forName("net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper");
				return (KeyMapping) helperClass.getMethod("registerKeyBinding", KeyMapping.class)
					.invoke(null, keyMapping);
			} catch (ReflectiveOperationException exception) {
				// Neither helper could be found, so class initialization fails instead of leaving
				// the key unregistered.
				throw new IllegalStateException("Unable to register Spyglass Key keybind", exception);
			}
		}
	}

	private static final class ZoomSession {
		/**
		 * True only once a start reached useItem; reset clears it.
		 */
		private boolean active;
		/**
		 * Set by stop when an interruption should block restarts until the key is let go.
		 */
		private boolean waitForRelease;
		private boolean swappedIntoHotbar;
		/**
		 * These two flags tell stop which single restore step to undo: reselecting a slot or
		 * swapping back.
		 */
		private boolean switchedToSpyglassSlot;
		/**
		 * A value of -1 means no session; this is the slot selected before zooming, while
		 * activeHotbarSlot is the slot holding the spyglass during the zoom.
		 */
		private int selectedHotbarSlot = -1;
		private int activeHotbarSlot = -1;
		/**
		 * Menu slot index of the spyglass's original position, which the swap back uses.
		 */
		private int sourceContainerSlot = -1;

		/**
		 * With the key up, a running zoom ends without blocking and the release wait clears. With
		 * the key down, nothing happens while waiting; otherwise an idle session tries to start
		 * and an active one is kept up.
		 */
		private void tick(Minecraft client) {
			if (!ACTIVATE_KEY.isDown()) {
				if (active) {
					stop(client, true, false);
				}
				waitForRelease = false;
				return;
			}

			if (waitForRelease) {
				return;
			}

			if (!active) {
				tryStart(client);
				return;
			}

			keepAlive(client);
		}

		private void tryStart(Minecraft client) {
			LocalPlayer player = client.player;
			MultiPlayerGameMode gameMode = client.gameMode;
			if (player == null || gameMode == null || ClientScreens.hasOpenScreen(client)) {
				return;
			}
			// Starting needs the player's own menu and no item already in use; otherwise it is
			// retried next tick while the key is held.
			if (player.containerMenu != player.inventoryMenu || player.isUsingItem()) {
				return;
			}

			var inventory = player.getInventory();
			int selectedHotbarSlot = getSelectedSlot(inventory);
			int spyglassSlot = findSpyglassSlot(inventory, selectedHotbarSlot);
			if (spyglassSlot < 0) {
				return;
			}

			this.selectedHotbarSlot = selectedHotbarSlot;
			activeHotbarSlot = selectedHotbarSlot;
			sourceContainerSlot = toContainerSlot(spyglassSlot);
			swappedIntoHotbar = false;
			switchedToSpyglassSlot = false;

			// Example: selected slot 2 holds a sword; a spyglass at hotbar 5 gets slot 5 selected
			// and synced, while one at inventory 20 has menu slot 20 swapped with hotbar 2.
			if (!inventory.getItem(selectedHotbarSlot).is(Items.SPYGLASS)) {
				if (spyglassSlot < Inventory.getSelectionSize()) {
					setSelectedSlot(inventory, spyglassSlot);
					syncSelectedSlot(player, spyglassSlot);
					activeHotbarSlot = spyglassSlot;
					switchedToSpyglassSlot = true;
				} else {
					if (sourceContainerSlot < 0) {
						reset();
						return;
					}
					swapInventorySlot(gameMode, player, sourceContainerSlot, selectedHotbarSlot);
					swappedIntoHotbar = true;
				}
			}

			// The slot changes are undone without blocking, so the next tick retries while the key
			// is held.
			if (!player.getMainHandItem().is(Items.SPYGLASS)) {
				stop(client, false, false);
				return;
			}

			// Holding the use key keeps vanilla use going across ticks, while useItem starts it
			// this tick.
			client.options.keyUse.setDown(true);
			gameMode.useItem(player, InteractionHand.MAIN_HAND);
			active = true;
		}

		private void keepAlive(Minecraft client) {
			LocalPlayer player = client.player;
			MultiPlayerGameMode gameMode = client.gameMode;
			// With no player or game mode, nothing can be restored, so the state is just dropped.
			if (player == null || gameMode == null) {
				client.options.keyUse.setDown(false);
				reset();
				return;
			}
			if (ClientScreens.hasOpenScreen(client) || player.containerMenu != player.inventoryMenu) {
				stop(client, true, true);
				return;
			}
			// Taking damage ends the zoom and requires the key to be let go first.
			if (player.hurtTime > 0) {
				stop(client, true, true);
				return;
			}
			// The selection moved away from the spyglass slot by other means, so the zoom ends and
			// restores.
			if (getSelectedSlot(player.getInventory()) != activeHotbarSlot) {
				stop(client, true, true);
				return;
			}
			// The spyglass left the hand, so there is nothing to release, but the slots are still
			// restored.
			if (!player.getMainHandItem().is(Items.SPYGLASS)) {
				stop(client, false, true);
				return;
			}

			client.options.keyUse.setDown(true);
			// Use can end while the key is still down, so it is started again here.
			if (!player.isUsingItem()) {
				gameMode.useItem(player, InteractionHand.MAIN_HAND);
			}
		}

		/**
		 * Release comes first, then at most one restore; a second swap with the same slots undoes
		 * the first. The waitForRelease assignment works after reset because reset leaves that
		 * flag alone.
		 */
		private void stop(Minecraft client, boolean stopUsingItem, boolean waitForRelease) {
			LocalPlayer player = client.player;
			MultiPlayerGameMode gameMode = client.gameMode;

			client.options.keyUse.setDown(false);
			if (player != null && gameMode != null && stopUsingItem && player.isUsingItem()) {
				gameMode.releaseUsingItem(player);
			}
			if (player != null && gameMode != null && switchedToSpyglassSlot) {
				setSelectedSlot(player.getInventory(), selectedHotbarSlot);
				syncSelectedSlot(player, selectedHotbarSlot);
			}
			if (player != null && gameMode != null && swappedIntoHotbar && sourceContainerSlot >= 0) {
				swapInventorySlot(gameMode, player, sourceContainerSlot, selectedHotbarSlot);
			}

			reset();
			this.waitForRelease = waitForRelease;
		}

		private void reset() {
			active = false;
			swappedIntoHotbar = false;
			switchedToSpyglassSlot = false;
			selectedHotbarSlot = -1;
			activeHotbarSlot = -1;
			sourceContainerSlot = -1;
		}

		/**
		 * Prefers the least movement and returns the first match, or -1 when no spyglass sits in
		 * slots 0 to 35.
		 */
		private int findSpyglassSlot(Inventory inventory, int selectedHotbarSlot) {
			if (inventory.getItem(selectedHotbarSlot).is(Items.SPYGLASS)) {
				return selectedHotbarSlot;
			}

			for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
				if (slot != selectedHotbarSlot && inventory.getItem(slot).is(Items.SPYGLASS)) {
					return slot;
				}
			}

			for (int slot = Inventory.getSelectionSize(); slot < 36; slot++) {
				if (inventory.getItem(slot).is(Items.SPYGLASS)) {
					return slot;
				}
			}

			return -1;
		}

		// Maps an inventory index to the player inventory menu's slot index; hotbar slots sit at 36 and up.
		private static int toContainerSlot(int inventorySlot) {
			// Example: hotbar index 3 maps to 39, inventory index 20 stays 20, and anything
			// outside 0 to 35 yields -1.
			if (inventorySlot < 0 || inventorySlot >= 36) {
				return -1;
			}
			if (inventorySlot < Inventory.getSelectionSize()) {
				return 36 + inventorySlot;
			}
			return inventorySlot;
		}

		// Uses the public getter where it exists, otherwise falls back to the mixin accessor.
		private static int getSelectedSlot(Inventory inventory) {
			try {
				return (int) Inventory.class.getMethod("getSelectedSlot").invoke(inventory);
			} catch (ReflectiveOperationException ignored) {
				return ((InventoryAccessor) inventory).spyglasskey$getSelected();
			}
		}

		private static void setSelectedSlot(Inventory inventory, int slot) {
			// Uses the same fallback as getSelectedSlot, but for writing the selection.
			try {
				Inventory.class.getMethod("setSelectedSlot", int.class).invoke(inventory, slot);
			} catch (ReflectiveOperationException ignored) {
				((InventoryAccessor) inventory).spyglasskey$setSelected(slot);
			}
		}

		private static void syncSelectedSlot(LocalPlayer player, int slot) {
			// Sends the new selection to the server so its idea of the held item matches the
			// client.
			player.connection.send(new ServerboundSetCarriedItemPacket(slot));
		}

		private static void swapInventorySlot(
			MultiPlayerGameMode gameMode,
			Player player,
			int containerSlot,
			int hotbarSlot
		) {
			InventoryClicker.swap(gameMode, player, containerSlot, hotbarSlot);
		}
	}
}
