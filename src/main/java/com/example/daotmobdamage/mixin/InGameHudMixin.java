/*
 * Draws the local player's hearts on the client HUD while they ride a configured shifter titan. It
 * runs at the tail of the HUD render method, so the hearts sit on top of the normal HUD. It
 * returns early when the mod or this overlay is off in config, when there is no player, when the
 * HUD is hidden, when the vehicle is not a configured shifter, or while the player is dismounting.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageConfig;
import com.example.daotmobdamage.DaotMobDamageHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {
	/**
	 * Sprite identifiers for the empty, full and half heart, each drawn at 9 by 9 pixels.
	 */
	private static final class_2960 HEART_CONTAINER = class_2960.method_60656("hud/heart/container");
	private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");
	private static final class_2960 HEART_HALF = class_2960.method_60656("hud/heart/half");

	@Inject(method = "method_1753", at = @At("TAIL"), remap = false, require = 0)
	private void daot_mob_damage$renderPlayerHealthInTitan(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		if (!config.enabled || !config.playerHealthHudEnabled) {
			return;
		}

		class_310 client = class_310.method_1551();
		class_746 player = client.field_1724;
		// A hidden HUD (options field_1842) suppresses the overlay, as does having no local player.
		if (player == null || client.field_1690.field_1842) {
			return;
		}

		class_1297 vehicle = player.method_5854();
		if (!DaotMobDamageHooks.isConfiguredShifterVehicle(vehicle)) {
			return;
		}
		if (DaotMobDamageHooks.isDismountingShifterVehicle(vehicle)) {
			return;
		}

		float health = player.method_6032();
		float maxHealth = player.method_6063();
		// Anchored at the screen's horizontal centre and bottom edge, then shifted by the
		// configured offsets; the Y offset must be negative to keep the hearts on screen.
		int x = context.method_51421() / 2 + config.playerHealthHudXOffset;
		int y = context.method_51443() + config.playerHealthHudYOffset;
		// At least ten hearts are drawn. For example, max health 40 gives ceil(20) = 20 hearts in
		// two rows, while max health 7 still gives 10.
		int hearts = Math.max(10, (int)Math.ceil(maxHealth / 2.0f));

		// Rows of ten hearts, each heart covering two health points
		for (int heart = 0; heart < hearts; heart++) {
			// Hearts are 8 pixels apart and rows 10 pixels apart, so heart 13 sits in column 3 of
			// the second row.
			int heartX = x + (heart % 10) * 8;
			int heartY = y + (heart / 10) * 10;
			context.method_52706(HEART_CONTAINER, heartX, heartY, 9, 9);
			// Example: with health 7 the per-heart values are 7, 5, 3, 1, -1, so hearts 0 to 2 are
			// full, heart 3 is half and the rest show only the container.
			float heartHealth = health - (heart * 2.0f);
			if (heartHealth >= 2.0f) {
				context.method_52706(HEART_FULL, heartX, heartY, 9, 9);
			} else if (heartHealth > 0.0f) {
				context.method_52706(HEART_HALF, heartX, heartY, 9, 9);
			}
		}
	}
}
