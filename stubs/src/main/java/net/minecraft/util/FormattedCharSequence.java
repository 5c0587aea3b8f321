// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: text laid out for drawing.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String getString();
}
