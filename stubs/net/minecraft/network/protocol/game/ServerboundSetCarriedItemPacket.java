// Stand-in for Minecraft's ServerboundSetCarriedItemPacket (host, not served here): the slot.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {
}
