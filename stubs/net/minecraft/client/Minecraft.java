// Stand-in for Minecraft's client (host, not served here): a player with an empty inventory,
// hotbar slot 0 selected, no screen and no container.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	public final Gui gui = new Gui();
	public final Options options = new Options();
	public LocalPlayer player = new LocalPlayer();
	public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
}
