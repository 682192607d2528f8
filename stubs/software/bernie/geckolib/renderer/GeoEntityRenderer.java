// Stand-in for GeckoLib's GeoEntityRenderer: holds its render layers.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Abstract and model-less here; GeckoLib's class is concrete.
 */
public abstract class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> implements GeoRenderer<T> {
	protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

	public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
		renderLayers.add(layer);
		return this;
	}
}
