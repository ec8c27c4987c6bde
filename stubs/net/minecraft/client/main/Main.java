// Stand-in for the game's main class (Minecraft with Fabric Loader, not served here): loads the mod
// through fabric.mod.json, then runs one client tick a line of standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Main {
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(
			Main.class.getResourceAsStream("/fabric.mod.json"),
			StandardCharsets.UTF_8
		)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Main entrypoints run before client ones, as in Fabric Loader. Here each name must be a
		// class with a no-argument constructor, because create only instantiates it; Fabric Loader
		// also accepts references to static members with Class::member.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		KeyMapping.ALL.forEach(System.out::println);

		Minecraft client = new Minecraft();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		int tick = 0;
		for (String line; (line = input.readLine()) != null; ) {
			System.out.println("tick " + ++tick + ": " + tick(client, line));
		}
	}

	private static Object create(JsonElement name) throws ReflectiveOperationException {
		return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
	}

	/**
	 * One client tick: the words change the game, the END_CLIENT_TICK listeners run, and what the
	 * player then has is returned.
	 */
	public static String tick(Minecraft client, String line) {
		LocalPlayer player = client.player;
		Inventory inventory = player.getInventory();
		player.connection.sent.clear();
		if (player.hurtTime > 0) {
			player.hurtTime--;
		}
		Scanner words = new Scanner(line);
		while (words.hasNext()) {
			String word = words.next();
			switch (word) {
				case "spyglass" -> {
					int slot = slot(words, 36);
					if (slot >= 0) {
						inventory.setItem(slot, new ItemStack(Items.SPYGLASS));
					}
				}
				case "select" -> {
					int slot = slot(words, Inventory.getSelectionSize());
					if (slot >= 0) {
						inventory.setSelectedSlot(slot);
					}
				}
				case "press", "release" -> KeyMapping.set(InputConstants.KEY_C, word.equals("press"));
				case "screen" -> client.gui.screen = "screen";
				case "chest" -> player.containerMenu = new AbstractContainerMenu(1);
				case "close" -> {
					client.gui.screen = null;
					player.containerMenu = player.inventoryMenu;
				}
				case "hurt" -> player.hurtTime = 10;
				case "drop" -> inventory.setItem(inventory.getSelectedSlot(), ItemStack.EMPTY);
				default -> System.err.println("unknown word: " + word);
			}
		}
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));

		Map<Integer, ItemStack> slots = new TreeMap<>();
		for (int slot = 0; slot < 36; slot++) {
			if (inventory.getItem(slot) != ItemStack.EMPTY) {
				slots.put(slot, inventory.getItem(slot));
			}
		}
		return "selected " + inventory.getSelectedSlot() + ", hand " + player.getMainHandItem()
			+ ", use key " + (client.options.keyUse.isDown() ? "down" : "up")
			+ (player.isUsingItem() ? ", in use" : ", not in use")
			+ ", slots " + slots + ", sent " + player.connection.sent;
	}

	private static int slot(Scanner words, int size) {
		int slot = words.hasNextInt() ? words.nextInt() : -1;
		if (slot >= 0 && slot < size) {
			return slot;
		}
		System.err.println("slot out of range 0-" + (size - 1));
		return -1;
	}
}
