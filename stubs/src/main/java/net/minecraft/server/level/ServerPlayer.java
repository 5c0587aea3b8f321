// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a logged-in player with advancements and messages.
package net.minecraft.server.level;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final MinecraftServer server;
    /** Messages shown on the player's screen, in order. */
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public PlayerAdvancements getAdvancements() {
        return server.getPlayerList().getPlayerAdvancements(this);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        LOGGER.info("[{}] {}", getScoreboardName(), message.getString());
    }

    /** Copies the inventory only when everything is kept (the return from the End); then posts the clone event. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        if (keepEverything) {
            for (int i = 0; i < old.getInventory().items.size(); i++) {
                getInventory().items.set(i, old.getInventory().items.get(i).copy());
            }
        }
        setPos(old.getX(), old.getY(), old.getZ());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }
}
