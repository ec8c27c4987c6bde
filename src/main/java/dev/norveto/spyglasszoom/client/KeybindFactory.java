/*
 * Builds a key mapping whose category is registered under the mod id namespace with path general;
 * the caller must still register the returned mapping itself.
 */
package dev.norveto.spyglasszoom.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.norveto.spyglasszoom.SpyglassZoomMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

final class KeybindFactory {
	private KeybindFactory() {
	}

	static KeyMapping create(String translationKey, InputConstants.Type type, int keyCode) {
		KeyMapping.Category category = KeyMapping.Category.register(
			Identifier.fromNamespaceAndPath(SpyglassZoomMod.MOD_ID, "general")
		);
		return new KeyMapping(
			translationKey,
			type,
			keyCode,
			category
		);
	}
}
