// Stand-in for GeckoLib's GeoBone: a named bone.
package software.bernie.geckolib.cache.object;

/**
 * Keeps only the name, unlike GeckoLib's.
 */
public class GeoBone {
	private final String name;

	public GeoBone(String name) { this.name = name; }
	public String getName() { return name; }
}
