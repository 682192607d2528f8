/*
 * Intercepts damage to server players before it is applied. When shouldRedirectRiderDamage accepts
 * a hit, the player's own damage method is cancelled and its result is whatever
 * redirectRiderDamageToTitan returns. Otherwise the player takes the damage normally.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3222.class, priority = 2000)
public abstract class ServerPlayerEntityMixin {
	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
	private void daot_mob_damage$damageShifterRiderFromMobs(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_3222 player = (class_3222)(Object)this;
		if (DaotMobDamageHooks.shouldRedirectRiderDamage(player, damageSource, amount)) {
			// The player takes none of the damage on this path, and the caller sees only the
			// titan-side outcome.
			cir.setReturnValue(DaotMobDamageHooks.redirectRiderDamageToTitan(player, damageSource, amount));
		}
	}
}
