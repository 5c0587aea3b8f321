/*
 * Registers the two server-to-client sync packets and sends each decoded payload into client-side
 * state: discovery lists go to the client discovery cache, and definition lists replace the
 * collectible definitions. Each handler wraps its work in enqueueWork so that the state change
 * runs on the main game thread instead of the network thread.
 */
package wellavo.abv.network;

import wellavo.abv.client.discovery.PlushieDiscoveryClientCache;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.network.payload.SyncPlushieDefinitionsPayload;
import wellavo.abv.network.payload.SyncPlushieDiscoveryPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both payloads sit under this versioned registrar, so a client and server that register
        // different version strings here cannot connect.
        PayloadRegistrar registrar = event.registrar("abv").versioned("1.0");
        registrar.playToClient(
                SyncPlushieDiscoveryPayload.TYPE,
                SyncPlushieDiscoveryPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> PlushieDiscoveryClientCache.setDiscovered(payload.discovered()))
        );
        registrar.playToClient(
                SyncPlushieDefinitionsPayload.TYPE,
                SyncPlushieDefinitionsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> CollectibleManager.replaceAll(payload.definitions()))
        );
    }
}
