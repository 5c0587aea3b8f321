/*
 * Mod entry point whose constructor wires everything up once at load time. It first loads the
 * default collectible definitions. It then attaches the block, item, block entity, creative tab,
 * entity and sound deferred registers to the mod event bus, along with the network payload and
 * entity attribute listeners. On the game event bus it adds the collectible data reload listener
 * and registers the static handlers of PlushieDiscoveryEvents.
 */
package wellavo.abv;

import com.mojang.logging.LogUtils;

import wellavo.abv.data.CollectibleManager;
import wellavo.abv.data.CollectibleReloadListener;
import wellavo.abv.event.ModEntityEvents;
import wellavo.abv.event.PlushieDiscoveryEvents;
import wellavo.abv.network.ModNetwork;
import wellavo.abv.registry.ModBlockEntities;
import wellavo.abv.registry.ModBlocks;
import wellavo.abv.registry.ModCreativeTabs;
import wellavo.abv.registry.ModEntities;
import wellavo.abv.registry.ModItems;
import wellavo.abv.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

@Mod(AllAboutVtubers.MODID)
public class AllAboutVtubers {
    /**
     * Namespace for all registry ids; PlushieBlockEntity builds advancement ids with this same
     * namespace as a literal, so the two must stay equal.
     */
    public static final String MODID = "all_about_vtubers";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AllAboutVtubers(IEventBus modEventBus, ModContainer modContainer) {
        // Runs before any register or listener is attached, so defaults exist before any data
        // reload replaces them.
        CollectibleManager.loadDefaults();

        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(ModNetwork::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::addReloadListeners);
        NeoForge.EVENT_BUS.register(PlushieDiscoveryEvents.class);
        ModEntities.ENTITIES.register(modEventBus);
        modEventBus.addListener(ModEntityEvents::registerAttributes);
        ModSounds.SOUND_EVENTS.register(modEventBus);
    }

    /**
     * Fires whenever server resources load or reload, and each time it adds a fresh listener that
     * rebuilds the collectible data.
     */
    private void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new CollectibleReloadListener());
    }
}
