/*
 * Client-only helper that opens the plushie album screen through the running Minecraft instance,
 * replacing whatever screen is currently shown.
 */
package wellavo.abv.client;

import wellavo.abv.client.screen.PlushieAlbumScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-only actions.
 */
@OnlyIn(Dist.CLIENT)
public class ClientOnly {

	/** Opens the plushie album. */
	public static void openPlushieAlbum() {
		Minecraft.getInstance().setScreen(new PlushieAlbumScreen());
	}
}
