// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoBlockEntity: a block entity whose animations the server can trigger.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
    /** The stand-in shares one process with the client, so the trigger reaches the controller directly. */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
