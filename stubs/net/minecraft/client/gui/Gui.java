// Stand-in for Minecraft's Gui (host, not served here; nothing is rendered): the open screen or null.
package net.minecraft.client.gui;

public class Gui {
	public Object screen;

	public Object screen() {
		return screen;
	}
}
