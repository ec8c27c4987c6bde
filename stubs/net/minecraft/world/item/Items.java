// Stand-in for Minecraft's Items (host, not served here): the spyglass only.
package net.minecraft.world.item;

public final class Items {
	public static final Item SPYGLASS = new Item("spyglass");
}
