// Stand-in for Minecraft's KeyMapping (host, not served here): a named key that is down or up.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	/**
	 * The game's registered mappings; key presses reach these only.
	 */
	public static final List<KeyMapping> ALL = new ArrayList<>();

	private final String name;
	private final int keyCode;
	private final Category category;
	private boolean down;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.keyCode = keyCode;
		this.category = category;
	}

	/**
	 * Presses or releases a key for every registered mapping bound to it.
	 */
	public static void set(int keyCode, boolean down) {
		for (KeyMapping keyMapping : ALL) {
			if (keyMapping.keyCode == keyCode) {
				keyMapping.down = down;
			}
		}
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	@Override
	public String toString() {
		return name + " key " + keyCode + " in " + category.id();
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
