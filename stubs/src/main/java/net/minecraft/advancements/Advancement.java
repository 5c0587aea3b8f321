// Stand-in for Minecraft's net.minecraft.advancements.Advancement: its criterion names, title and toast flag.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.network.chat.Component;

public record Advancement(Set<String> criteria, Component title, boolean showToast) {
}
