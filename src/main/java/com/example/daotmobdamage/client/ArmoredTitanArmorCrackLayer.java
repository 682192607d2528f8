/*
 * Draws a crack texture over parts of a GeckoLib-rendered entity's model. For every bone,
 * renderForBone reads a bitmask from DaotMobDamageHooks. When the bone's lowercased name falls in
 * a group whose bit is set, it renders that bone's cubes again with the crack texture on top of
 * the normal pass. Bones are sorted into head, nape, body and leg groups by exact names or name
 * prefixes.
 */
package com.example.daotmobdamage.client;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@Environment(EnvType.CLIENT)
public final class ArmoredTitanArmorCrackLayer<T extends class_1297 & GeoAnimatable> extends GeoRenderLayer<T> {
	private static final class_2960 CRACK_TEXTURE = class_2960.method_60655("shifter_titan_rebalance", "textures/entity/armored_armor_cracks.png");

	public ArmoredTitanArmorCrackLayer(GeoRenderer<T> geoRenderer) {
		super(geoRenderer);
	}

	@Override
	public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
		// The mask is read fresh for each bone on each frame, so a change to it shows on the next
		// render.
		int mask = DaotMobDamageHooks.getArmoredArmorBreakMask(animatable);

		if (mask == 0 || !shouldRenderCracksForBone(mask, bone.getName())) {
			return;
		}

		class_1921 crackRenderType = class_1921.method_23580(CRACK_TEXTURE);
		class_4588 crackBuffer = bufferSource.getBuffer(crackRenderType);
		// Reuses the bone's current pose and packedLight so the cracks line up with the base cubes
		// and are lit the same way; packedOverlay is not passed on.
		getRenderer().renderCubesOfBone(poseStack, bone, crackBuffer, packedLight, class_4608.field_21444, -1);
	}

	// Mask bits: 1 = head, 2 = nape, 4 = body, 8 = legs.
	private static boolean shouldRenderCracksForBone(int mask, String boneName) {
		// Lowercasing lets mixed-case names match. For mask 5 (head and body), "Arm_Left" becomes
		// "arm_left", fails the head test, skips the unset nape bit and passes the body prefix
		// "arm_".
		String name = boneName.toLowerCase();

		if ((mask & 1) != 0 && isHeadBone(name)) {
			return true;
		}

		if ((mask & 2) != 0 && isNapeBone(name)) {
			return true;
		}

		if ((mask & 4) != 0 && isBodyBone(name)) {
			return true;
		}

		if ((mask & 8) != 0 && isLegBone(name)) {
			return true;
		}

		return false;
	}

	private static boolean isHeadBone(String name) {
		return name.equals("head")
				|| name.startsWith("mouth")
				|| name.startsWith("eye_hitbox");
	}

	private static boolean isNapeBone(String name) {
		return name.startsWith("nape_hitbox");
	}

	private static boolean isBodyBone(String name) {
		return name.equals("main")
				|| name.equals("up")
				|| name.equals("upper_up")
				|| name.startsWith("arm_")
				|| name.startsWith("forearm_")
				|| name.startsWith("hand_");
	}

	private static boolean isLegBone(String name) {
		return name.startsWith("leg") || name.startsWith("heel");
	}
}
