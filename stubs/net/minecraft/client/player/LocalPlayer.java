// Stand-in for Minecraft's LocalPlayer (host, not served here): the player with its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public final ClientPacketListener connection = new ClientPacketListener();
}
