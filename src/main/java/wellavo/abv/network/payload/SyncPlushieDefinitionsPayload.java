/*
 * Carries the whole list of collectible definitions from server to client. On receipt the client
 * replaces its full set with this list, so senders must include every definition and not only the
 * changed ones.
 */
package wellavo.abv.network.payload;

import wellavo.abv.data.CollectibleDefinition;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncPlushieDefinitionsPayload(List<CollectibleDefinition> definitions) implements CustomPacketPayload {
    public static final Type<SyncPlushieDefinitionsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "sync_plushie_definitions"));

    /**
     * Each definition is written as three UTF-8 strings in the order id, name, description, and is
     * read back in that same order into the record constructor. Adding a field means changing both
     * the writer and the reader list of this composite.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CollectibleDefinition> DEFINITION_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CollectibleDefinition::id,
            ByteBufCodecs.STRING_UTF8, CollectibleDefinition::name,
            ByteBufCodecs.STRING_UTF8, CollectibleDefinition::description,
            CollectibleDefinition::new
    );

    /**
     * The list codec writes a VarInt entry count and then each definition through
     * DEFINITION_CODEC. An empty list encodes as only the count 0, and after the handler's
     * replaceAll the client ends up with no definitions.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncPlushieDefinitionsPayload> STREAM_CODEC = StreamCodec.composite(
            DEFINITION_CODEC.apply(ByteBufCodecs.list()), SyncPlushieDefinitionsPayload::definitions,
            SyncPlushieDefinitionsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
