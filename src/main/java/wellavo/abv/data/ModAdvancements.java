/*
 * Grants advancements in the all_about_vtubers namespace to a server player by completing their
 * "trigger" criterion. Both methods look the advancement up on the server and return quietly if it
 * does not exist. toastAgain differs from award only by revoking the criterion before granting it
 * again.
 */
package wellavo.abv.data;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ModAdvancements {

    public static void award(ServerPlayer player, String path) {

        AdvancementHolder advancement =
                player.server.getAdvancements().get(
                        ResourceLocation.fromNamespaceAndPath("all_about_vtubers", path)
                );

        if (advancement == null) {
            return;
        }

        // Once the criterion is complete, a repeated award shows nothing new to the player.
        player.getAdvancements()
                .award(advancement, "trigger");
    }

    // Сбрасывает прогресс у тригера и выдаёт заново, заставляя Minecraft ещё раз показать toast-уведомление.
    public static void toastAgain(ServerPlayer player, String path) {

        AdvancementHolder advancement =
                player.server.getAdvancements().get(
                        ResourceLocation.fromNamespaceAndPath("all_about_vtubers", path)
                );

        if (advancement == null) {
            return;
        }

        player.getAdvancements().revoke(advancement, "trigger");
        player.getAdvancements().award(advancement, "trigger");
    }
}
