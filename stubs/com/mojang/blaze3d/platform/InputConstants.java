// Stand-in for Minecraft's InputConstants (host, not served here): key codes and input types.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final int KEY_C = 67;

	public enum Type {
		KEYSYM,
		MOUSE
	}
}
