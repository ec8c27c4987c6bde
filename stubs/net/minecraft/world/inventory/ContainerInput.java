// Stand-in for Minecraft's ContainerInput (host, not served here): the swap click only.
package net.minecraft.world.inventory;

public enum ContainerInput {
	SWAP
}
