// Stand-in for the daot mod's Armored Titan renderer: records the bones its layers drew.
package daot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ArmoredTitanRenderer extends GeoEntityRenderer<ArmoredTitanEntity> {
	public static final List<String> BONES = List.of("Head", "mouth_upper", "eye_hitbox", "nape_hitbox", "main", "up", "upper_up",
			"arm_l", "forearm_l", "hand_l", "leg_l", "heel_r", "tail");
	/** Bone name to the texture a layer drew it with, in the last render. */
	public final Map<String, class_2960> drawn = new LinkedHashMap<>();

	private record Buffer(class_1921 layer) implements class_4588 {}

	public ArmoredTitanRenderer(class_5617.class_5618 context) {}

	public void render(ArmoredTitanEntity titan) {
		drawn.clear();
		for (String name : BONES) {
			for (GeoRenderLayer<ArmoredTitanEntity> layer : renderLayers) {
				layer.renderForBone(new class_4587(), titan, new GeoBone(name), null, Buffer::new, null, 0, 15728880, class_4608.field_21444);
			}
		}
	}

	@Override
	public void renderCubesOfBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
		drawn.put(bone.getName(), ((Buffer)buffer).layer().texture());
	}
}
