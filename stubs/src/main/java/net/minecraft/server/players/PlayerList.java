// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: logs players in and out and respawns them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    /** What each player who logged out had, loaded again when they log in. */
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = savedPlayers.get(player.getUUID());
        if (saved != null) player.load(saved);
        players.add(player);
        server.overworld().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = new CompoundTag();
        player.save(saved);
        // Kept in memory only; Minecraft writes it to the world's playerdata files.
        savedPlayers.put(player.getUUID(), saved);
        player.discard();
        players.remove(player);
    }

    /** A new player object for the same profile; keepEverything is the return from the End, otherwise it is a death. */
    public ServerPlayer respawn(ServerPlayer player, boolean keepEverything) {
        // Only the clone event is posted, from restoreFrom; NeoForge also posts
        // PlayerRespawnEvent.
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), player.getScoreboardName());
        respawned.restoreFrom(player, keepEverything);
        player.discard();
        players.set(players.indexOf(player), respawned);
        server.overworld().addFreshEntity(respawned);
        return respawned;
    }

    public @Nullable ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        // Progress lives only in memory here, never loaded or saved as Minecraft does.
        return advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(player.getScoreboardName()));
    }
}
