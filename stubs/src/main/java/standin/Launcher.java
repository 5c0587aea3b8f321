// The stand-in's launcher: plays the loader and the integrated server with its client, and offers the host's entry points for a player's actions.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launcher {
    static {
        // Maven's -q sets the level for its own SLF4J logger through this property; the game logs at info regardless.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("Launcher");
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/neoforged/", "com/mojang/", "software/bernie/", "standin/");
    private static Path modResources;

    public final MinecraftServer server;
    public final ServerLevel level;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();

    /** Loads the mod once per process, then starts a new server whose data packs are the mod's own and the given folders. */
    public static Launcher start(Path... dataPacks) {
        loadMod();
        return new Launcher(List.of(dataPacks));
    }

    /**
     * The loader's part: finds the @Mod class named in neoforge.mods.toml and the @EventBusSubscriber classes, builds the
     * mod bus, constructs the mod, subscribes the subscribers (the game bus unless they name the mod bus) and posts the
     * registration events.
     */
    private static synchronized void loadMod() {
        if (modResources != null) return;
        Items.AIR.getClass();
        Blocks.AIR.getClass();
        EntityType.PLAYER.getClass();
        try {
            Path resources = Path.of(Launcher.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(resources.resolve("META-INF/neoforge.mods.toml")));
            if (!modId.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            List<Class<?>> classes = modClasses(Path.of(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()));

            IEventBus modBus = BusBuilder.builder().build();
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId.group(1)))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId.group(1)));
            LOGGER.info("Constructing mod {} ({})", modId.group(1), modClass.getName());
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId.group(1)));
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                // NeoForge registers a subscriber only for its own mod and side, but here every
                // annotated class is registered whatever modid or dist it names.
                if (annotation != null) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }

            // NeoForge fires RegisterEvent for every registry, but here only these six get one, so
            // a mod's handler for any other registry is never called.
            for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                    BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.CREATIVE_MODE_TAB)) {
                modBus.post(new RegisterEvent(registry));
            }
            // None of NeoForge's setup events, such as common or client setup, is posted here, so
            // handlers for them never run.
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterClientExtensionsEvent());
            Language.load(new ResourceManager("assets", List.of(resources)));
            modResources = resources;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    private static List<Class<?>> modClasses(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (HOST_PACKAGES.stream().noneMatch(name::startsWith)) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Launcher.class.getClassLoader()));
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    /** The server's start: reload listeners are gathered, then tags, advancements, loot tables and the listeners load from the data packs. */
    private Launcher(List<Path> dataPacks) {
        server = new MinecraftServer(0L);
        level = server.overworld();
        List<Path> packs = new ArrayList<>(List.of(modResources));
        packs.addAll(dataPacks);
        ResourceManager data = new ResourceManager("data", packs);
        AddReloadListenerEvent reload = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        loadItemTags(data);
        server.getAdvancements().reload(data);
        server.reloadLootTables(data);
        reload.getListeners().forEach(listener -> listener.reload(data));
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)));
        Minecraft.getInstance().setScreen(null);
    }

    /** Item tags of every pack are merged, unless a file says "replace"; entries naming no item are skipped. */
    private static void loadItemTags(ResourceManager data) {
        Map<TagKey<Item>, List<Holder<Item>>> tags = new HashMap<>();
        data.listResourceStacks("tags/item", id -> id.getPath().endsWith(".json")).forEach((id, files) -> {
            String path = id.getPath();
            List<Holder<Item>> items = new ArrayList<>();
            for (Path file : files) {
                JsonObject json = read(file);
                if (json.has("replace") && json.get("replace").getAsBoolean()) items.clear();
                for (JsonElement value : json.getAsJsonArray("values")) {
                    // In the game, an unresolved required entry makes the whole tag fail to load,
                    // but here only that entry is skipped. A tag reference such as
                    // "#minecraft:logs" fails to parse here and is skipped the same way.
                    ResourceLocation item = ResourceLocation.tryParse(value.getAsString());
                    if (item != null && BuiltInRegistries.ITEM.containsKey(item)) {
                        items.add(Holder.direct(BuiltInRegistries.ITEM.get(item)));
                    } else {
                        LOGGER.warn("Tag {} names no item {}", id, value.getAsString());
                    }
                }
            }
            tags.put(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path.substring(10, path.length() - 5))), items);
        });
        BuiltInRegistries.ITEM.bindTags(tags);
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        server.getPlayerList().remove(player);
    }

    /** Keeping everything is the return from the End; otherwise the player died and comes back with an empty inventory. */
    public ServerPlayer respawn(ServerPlayer player, boolean keepEverything) {
        return server.getPlayerList().respawn(player, keepEverything);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** Right click on a block face with the main hand: the block's use with the item, then without it, then the item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, BlockPos pos, Direction face) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(pos, face);
        BlockState state = level.getBlockState(pos);
        // Sneaking with an item skips the block's own use.
        if (!player.isShiftKeyDown() || stack.isEmpty()) {
            ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            // Any consuming result comes back as SUCCESS, whereas the game returns the item
            // result's own mapping, such as CONSUME.
            if (result.consumesAction()) return InteractionResult.SUCCESS;
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                InteractionResult used = state.useWithoutItem(level, player, hit);
                if (used.consumesAction()) return used;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    /** Right click in the air with the main hand: the item's use runs on the client, then on the server. */
    public InteractionResult useItem(ServerPlayer player) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        // The client-side result is dropped, and unlike the server's game mode there is no
        // cooldown check and no creative-mode restore of the stack.
        player.getItemInHand(hand).use(Minecraft.getInstance().level, player, hand);
        InteractionResultHolder<ItemStack> result = player.getItemInHand(hand).use(level, player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Main hand only: the host's client sends no off-hand click, as the minion's client side always answers SUCCESS. */
    public InteractionResult interact(ServerPlayer player, Entity entity) {
        // Unlike Player.interactOn, the held item's interactLivingEntity is never tried when the
        // entity passes.
        return entity.interact(player, InteractionHand.MAIN_HAND);
    }

    public void attack(ServerPlayer player, Entity target) {
        player.attack(target);
    }

    /** The block goes; a player outside creative then gets its drops through playerDestroy. */
    public void breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Unlike the game, no playerWillDestroy runs before removal, and drops come without a
        // correct-tool check or wear on the held tool.
        level.removeBlock(pos, false);
        if (!player.isCreative()) {
            state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem());
        }
    }

    /** One frame of the level: block models, block entities and entities through their renderers, and the items players hold. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> drawFrame(float partialTick) {
        MultiBufferSource buffers = new MultiBufferSource();
        level.getBlocks().forEach((pos, state) -> {
            if (state.getRenderShape() == RenderShape.MODEL) buffers.record("block " + state + " at " + pos);
        });
        for (BlockEntity blockEntity : level.getBlockEntities()) {
            BlockEntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(blockEntity.getType());
            if (provider == null) continue;
            buffers.record("block entity " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()) + " at " + blockEntity.getBlockPos());
            BlockEntityRenderer renderer = blockEntityRenderers.computeIfAbsent(blockEntity.getType(), type -> provider.create(new BlockEntityRendererProvider.Context()));
            renderer.render(blockEntity, partialTick, new PoseStack(), buffers, 0xF000F0, 0);
        }
        for (Entity entity : level.getEntities()) {
            EntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.get(entity.getType());
            if (provider == null) continue;
            buffers.record("entity " + EntityType.getKey(entity.getType()) + " " + entity.getId());
            EntityRenderer renderer = entityRenderers.computeIfAbsent(entity.getType(), type -> provider.create(new EntityRendererProvider.Context()));
            renderer.render(entity, entity.getYRot(), partialTick, new PoseStack(), buffers, 0xF000F0);
        }
        for (Player player : level.players()) {
            buffers.record("held by " + player.getScoreboardName());
            Minecraft.getInstance().getItemRenderer().renderStatic(player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                    0xF000F0, 0, new PoseStack(), buffers, level, 0);
        }
        return buffers.lines;
    }

    /** The open screen drawn with the mouse at the given GUI position; empty when no screen is open. */
    public List<String> drawScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics.lines;
    }

    public boolean click(double mouseX, double mouseY) {
        return Minecraft.getInstance().screen != null && Minecraft.getInstance().screen.mouseClicked(mouseX, mouseY, 0);
    }

    /** Starts the game with the data pack folders given as arguments, logs a player in for five seconds, and prints what happened. */
    public static void main(String[] args) {
        Launcher game = start(Arrays.stream(args).map(Path::of).toArray(Path[]::new));
        ServerPlayer player = game.login("Dev");
        game.tick(100);
        System.out.println("Registered by the mod: " + count(BuiltInRegistries.ITEM) + " items, " + count(BuiltInRegistries.BLOCK) + " blocks, "
                + count(BuiltInRegistries.BLOCK_ENTITY_TYPE) + " block entity types, " + count(BuiltInRegistries.ENTITY_TYPE) + " entity types, "
                + count(BuiltInRegistries.SOUND_EVENT) + " sounds, " + count(BuiltInRegistries.CREATIVE_MODE_TAB) + " creative tab");
        System.out.println(player.getScoreboardName() + " logged in and after " + game.level.getGameTime() + " ticks holds: "
                + player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).map(stack -> stack.getHoverName().getString()).toList());
        game.logout(player);
        System.out.println(player.getScoreboardName() + " logged out.");
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).count();
    }
}
