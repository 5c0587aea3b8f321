// Stand-in for NeoForge's net.neoforged.fml.ModContainer: the loaded mod.
package net.neoforged.fml;

public class ModContainer {
    public ModContainer(String modId) {
    }
}
