// Stand-in for GeckoLib's GeoAnimatable.
package software.bernie.geckolib.animatable;

/**
 * Declares no methods, unlike GeckoLib's.
 */
public interface GeoAnimatable {}
