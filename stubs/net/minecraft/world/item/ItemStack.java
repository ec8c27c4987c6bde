// Stand-in for Minecraft's ItemStack (host, not served here): one stack of an item, or EMPTY.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(new Item("empty"));

	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	public boolean is(Item item) {
		return this.item == item;
	}

	@Override
	public String toString() {
		return item.toString();
	}
}
