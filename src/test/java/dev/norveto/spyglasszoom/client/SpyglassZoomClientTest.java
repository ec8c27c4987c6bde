/*
 * Tests the spyglass zoom client by driving Main.tick: each tick's words change the game, the
 * mod's registered tick listener runs, and the returned line reports the selection, the held item,
 * the use key, whether an item is in use, the filled slots and any packets sent. Each test starts
 * from a fresh client with only the listener that setUp registered, so results depend only on the
 * words each test sends.
 */
package dev.norveto.spyglasszoom.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import dev.norveto.spyglasszoom.client.mixin.InventoryAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives the mod as the game does: each tick's words change the stand-in game, then the
 * registered tick listener runs.
 */
class SpyglassZoomClientTest {
	/**
	 * Start of the state line for slot 0 selected, an empty hand and nothing in use; each test
	 * appends the filled slots and the packets sent.
	 */
	private static final String IDLE = "selected 0, hand empty, use key up, not in use, slots ";
	/**
	 * Ending for a tick in which the client sent exactly one packet, selecting hotbar slot 0
	 * again.
	 */
	private static final String TOLD_0 = ", sent [ServerboundSetCarriedItemPacket[slot=0]]";

	private Minecraft client;

	@BeforeEach
	void setUp() {
		// The listener list is static, so listeners from earlier tests are cleared before this one
		// registers the mod's listener, or they would run on every tick as well.
		ClientTickEvents.END_CLIENT_TICK.listeners().clear();
		// Key state lives in the static mappings, so C is released here; otherwise a press left
		// over from an earlier test would start a zoom.
		KeyMapping.set(InputConstants.KEY_C, false);
		new SpyglassZoomClient().onInitializeClient();
		client = new Minecraft();
	}

	private String tick(String words) {
		return Main.tick(client, words);
	}

	private static JsonObject json(String resource) {
		InputStream stream = Main.class.getResourceAsStream(resource);
		return JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject();
	}

	@Test
	void startLoadsTheModAndZooms() throws Exception {
		ClientTickEvents.END_CLIENT_TICK.listeners().clear();
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Three input lines become ticks 1 to 3. Tick 1 puts a spyglass in slot 20, tick 2 swaps
		// it into slot 0 and uses it, and tick 3 puts it back in slot 20, which is what the end of
		// the output must show.
		System.setIn(new ByteArrayInputStream("spyglass 20\npress\nrelease\n".getBytes()));
		System.setOut(new PrintStream(printed, true));
		// System.out already points at the capture here, so error messages go into the same
		// captured output.
		System.setErr(System.out);
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("Spyglass Zoom initialized"));
		assertTrue(printed.toString().endsWith(
			"tick 2: selected 0, hand spyglass, use key down, in use, slots {0=spyglass}, sent []\n"
				+ "tick 3: " + IDLE + "{20=spyglass}, sent []\n"
		));

		// Follows the first mixin config named in fabric.mod.json to its first client mixin, so
		// the check fails if that entry does not resolve to InventoryAccessor.
		String config = json("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString();
		JsonObject mixins = json("/" + config);
		String mixin = mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString();
		assertEquals(InventoryAccessor.class, Class.forName(mixin));
	}

	@Test
	void keyIsRegisteredOnCWithEnglishNames() {
		assertEquals("[key.spyglasszoom.activate key 67 in spyglasszoom:general]", KeyMapping.ALL.toString());
		JsonObject lang = json("/assets/spyglasszoom/lang/en_us.json");
		assertTrue(lang.has("key.spyglasszoom.activate") && lang.has("key.category.spyglasszoom.general"));
	}

	/**
	 * Each row is the starting slot, the state while zoomed and the state after release. With slot
	 * 0 the spyglass is already in hand, so nothing is sent. With slot 4 the selection moves to 4
	 * and back to 0, with a packet each time. With slot 20 it is swapped into slot 0 and back with
	 * no packets.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"0|selected 0, hand spyglass, use key down, in use, slots {0=spyglass}, sent []"
			+ "|selected 0, hand spyglass, use key up, not in use, slots {0=spyglass}, sent []",
		"4|selected 4, hand spyglass, use key down, in use, slots {4=spyglass}, sent [ServerboundSetCarriedItemPacket[slot=4]]"
			+ "|" + IDLE + "{4=spyglass}" + TOLD_0,
		"20|selected 0, hand spyglass, use key down, in use, slots {0=spyglass}, sent []"
			+ "|" + IDLE + "{20=spyglass}, sent []"
	})
	void holdingTheKeyRaisesTheSpyglassAndReleasingRestoresTheHotbar(int slot, String zoomed, String released) {
		tick("spyglass " + slot);
		assertEquals(zoomed, tick("press"));
		// Ends the use from outside; the next tick must show it in use again while the key is
		// still held.
		client.gameMode.releaseUsingItem(client.player);
		assertTrue(tick("").contains(", in use,"));
		assertEquals(released, tick("release"));
	}

	/**
	 * With a chest open the swap back does not happen, so a spyglass from slot 20 stays in slot 0.
	 * A drop empties slot 0, so no slots are left.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
		"screen|20|" + IDLE + "{20=spyglass}, sent []",
		"chest|4|" + IDLE + "{4=spyglass}" + TOLD_0,
		"chest|20|selected 0, hand spyglass, use key up, not in use, slots {0=spyglass}, sent []",
		"hurt|4|" + IDLE + "{4=spyglass}" + TOLD_0,
		"select 7|4|" + IDLE + "{4=spyglass}" + TOLD_0,
		"drop|0|" + IDLE + "{}, sent []"
	})
	void interruptionEndsTheZoomAndWaitsForTheKeysRelease(String interruption, int slot, String stopped) {
		tick("spyglass " + slot);
		tick("press");
		assertEquals(stopped, tick(interruption));
		// A new spyglass in slot 5 with the key still held must not restart the zoom; only a
		// release and a fresh press at 124 do.
		assertTrue(tick("close spyglass 5").contains(", not in use,"));
		tick("release");
		assertTrue(tick("press").contains(", in use,"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"", "spyglass 4 screen", "spyglass 4 chest", "spyglass 0"})
	void pressingTheKeyChangesNothingWhenZoomCannotStart(String setup) {
		// The setups are no spyglass, a screen open, a chest open, and a spyglass already in the
		// hand, which the right-click below puts in use.
		tick(setup);
		// A right-click uses only a spyglass in the hand.
		client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
		// The state with the key up is compared with the state after pressing, so the press must
		// change no slot, selection, use or packet.
		String before = tick("");
		assertEquals(before, tick("press"));
	}
}
