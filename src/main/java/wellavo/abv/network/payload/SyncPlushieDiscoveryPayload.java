/*
 * Carries a list of discovered plushie ids from server to client, where the handler passes it to
 * the client discovery cache's setter.
 */
package wellavo.abv.network.payload;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncPlushieDiscoveryPayload(List<String> discovered) implements CustomPacketPayload {
    public static final Type<SyncPlushieDiscoveryPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("all_about_vtubers", "sync_plushie_discovery"));

    /**
     * Encoded as a VarInt count followed by each id as a UTF-8 string. Order and any repeated ids
     * reach the client unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncPlushieDiscoveryPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SyncPlushieDiscoveryPayload::discovered,
            SyncPlushieDiscoveryPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
