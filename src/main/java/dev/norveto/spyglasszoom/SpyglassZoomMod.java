/*
 * Registers the common-side entry point, which only logs one startup message through a shared
 * logger named after the mod id.
 */
package dev.norveto.spyglasszoom;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SpyglassZoomMod implements ModInitializer {
	public static final String MOD_ID = "spyglasszoom";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Spyglass Zoom initialized");
	}
}
