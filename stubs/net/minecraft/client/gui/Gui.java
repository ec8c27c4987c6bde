// Stand-in for Minecraft's Gui (host, not served here; nothing is rendered): the open screen.
package net.minecraft.client.gui;

public class Gui {
	public Object screen;

	/**
	 * The open screen, or null.
	 */
	public Object screen() {
		return screen;
	}
}
