// Stand-in for Minecraft's Item (host, not served here): a kind of item, known by its name.
package net.minecraft.world.item;

public record Item(String name) {
	@Override
	public String toString() {
		return name;
	}
}
