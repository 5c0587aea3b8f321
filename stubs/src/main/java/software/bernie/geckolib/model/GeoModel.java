// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: names an animatable's model, texture and animations, and loads the model's bones.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Parsed JSON stays cached for the whole run with no reload, whereas GeckoLib rebuilds its
     * cache when resources reload.
     */
    private static final Map<ResourceLocation, JsonObject> RESOURCES = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** The bones of the model's geo.json, in file order. */
    public List<GeoBone> getBones(T animatable) {
        List<GeoBone> bones = new ArrayList<>();
        // This reads the first geometry's bone names straight from the classpath and returns them
        // flat, with no baking; GeckoLib bakes models loaded through the resource manager.
        for (JsonElement bone : load(getModelResource(animatable)).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            bones.add(new GeoBone(bone.getAsJsonObject().get("name").getAsString()));
        }
        return bones;
    }

    /** Runs each controller for this frame and names what each plays; an animation missing from the animation file is warned about. */
    public String handleAnimations(T animatable) {
        JsonObject animations = load(getAnimationResource(animatable)).getAsJsonObject("animations");
        StringJoiner playing = new StringJoiner(", ");
        // This always uses manager id 0 and returns a description of what plays; GeckoLib's
        // handleAnimations returns nothing and poses the bones instead.
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(0).getAnimationControllers().values()) {
            controller.process();
            RawAnimation animation = controller.getCurrentRawAnimation();
            if (animation == null) continue;
            animation.getAnimationStages().stream().filter(stage -> !animations.has(stage.animationName()))
                    .forEach(stage -> LOGGER.warn("Could not find animation {} in {}", stage.animationName(), getAnimationResource(animatable)));
            playing.add(controller.getName() + "=" + animation);
        }
        return playing.toString();
    }

    private static JsonObject load(ResourceLocation id) {
        return RESOURCES.computeIfAbsent(id, key -> {
            String path = "/assets/" + key.getNamespace() + "/" + key.getPath();
            try (InputStream in = GeoModel.class.getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Missing GeckoLib resource " + path);
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
