// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements: one player's progress; a newly done advancement shows its toast.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

import org.slf4j.Logger;

public class PlayerAdvancements {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private final String playerName;
    /** Titles of the toasts shown to the player's client, in order. */
    public final List<String> toasts = new ArrayList<>();

    public PlayerAdvancements(String playerName) {
        this.playerName = playerName;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.value().criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.grantProgress(criterion)) return false;
        // Only the toast is recorded here; Minecraft also grants the advancement's rewards and may
        // announce it in chat.
        if (!wasDone && current.isDone() && advancement.value().showToast()) {
            String title = advancement.value().title().getString();
            toasts.add(title);
            LOGGER.info("[toast] {} has made the advancement [{}]", playerName, title);
        }
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).revokeProgress(criterion);
    }
}
