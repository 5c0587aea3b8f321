// Stand-in for GeckoLib's software.bernie.geckolib.animatable.SingletonGeoAnimatable: one animatable shared by every stack.
package software.bernie.geckolib.animatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /** GeckoLib syncs triggers of such animatables to clients; the stand-in's one process needs no sync. */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }
}
