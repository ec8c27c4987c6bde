// Stand-in for Minecraft's Options (host, not served here): the use key only.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
	public final KeyMapping keyUse = new KeyMapping(
		"key.use",
		InputConstants.Type.MOUSE,
		1,
		KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "gameplay"))
	);
}
