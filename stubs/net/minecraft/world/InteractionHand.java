// Stand-in for Minecraft's InteractionHand (host, not served here).
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND
}
