/*
 * Mixin accessor giving read and write access to the inventory's selected field, used when the
 * public selected-slot methods are absent.
 */
package dev.norveto.spyglasszoom.client.mixin;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Inventory.class)
public interface InventoryAccessor {
	@Accessor("selected")
	int spyglasskey$getSelected();

	@Accessor("selected")
	void spyglasskey$setSelected(int selected);
}
