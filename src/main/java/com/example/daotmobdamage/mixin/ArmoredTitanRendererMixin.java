/*
 * On the client, adds an armor-crack render layer to the armored titan's GeckoLib renderer once
 * that renderer's constructor has finished. The target is pseudo with require = 0, so if the class
 * is absent the injection is skipped instead of failing.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.client.ArmoredTitanArmorCrackLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "daot.ArmoredTitanRenderer", remap = false)
public abstract class ArmoredTitanRendererMixin {
	@Inject(method = "<init>", at = @At("RETURN"), require = 0)
	private void daot_mob_damage$addArmorCrackLayer(class_5617.class_5618 context, CallbackInfo ci) {
		// At runtime the mixin instance is the target renderer, so the double cast through Object
		// gets past this abstract class's compile-time type.
		GeoEntityRenderer renderer = (GeoEntityRenderer)(Object)this;
		renderer.addRenderLayer(new ArmoredTitanArmorCrackLayer<>(renderer));
	}
}
