/*
 * Reports whether the client GUI currently has any screen open.
 */
package dev.norveto.spyglasszoom.client;

import net.minecraft.client.Minecraft;

final class ClientScreens {
	private ClientScreens() {
	}

	static boolean hasOpenScreen(Minecraft client) {
		return client.gui.screen() != null;
	}
}
