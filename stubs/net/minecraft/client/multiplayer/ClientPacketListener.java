// Stand-in for Minecraft's ClientPacketListener (host, not served here): there is no server, so
// packets are kept for the game to show.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
	public final List<Object> sent = new ArrayList<>();

	public void send(Object packet) {
		sent.add(packet);
	}
}
