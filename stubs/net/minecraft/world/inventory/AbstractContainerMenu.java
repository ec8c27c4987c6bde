// Stand-in for Minecraft's AbstractContainerMenu (host, not served here): a menu's id only.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
	public final int containerId;

	public AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}
}
