/*
 * Adds hooks to each shifter titan's tick and damage methods. After every tick it makes sure
 * warhammer hitboxes exist and pulses the titan's aggro. On damage it logs the hit and then tries
 * three handlers in order. Initial self-explosion damage is cancelled as not taken, nape fallback
 * damage is cancelled as taken, and body damage the hook claims is cancelled with the result of
 * damageTitanBody. Hits that none of these claim go on to the titan's own method.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
    "daot.AttackTitanEntity",
    "daot.ArmoredTitanEntity",
    "daot.ColossalTitanEntity",
    "daot.FemaleTitanEntity",
    "daot.BeastTitanEntity",
    "daot.WarhammerTitanEntity",
    "daot.SkeletonTitanEntity"
}, priority = 2100, remap = false)
public abstract class DaotShifterTitanMixin {
	// Both tick hooks inject at RETURN, so they run after the titan's own logic for that tick.
	@Inject(method = "method_5773", at = @At("RETURN"), require = 0)
    private void daot_mob_damage$ensureWarhammerHitboxes(CallbackInfo ci) {
        DaotMobDamageHooks.ensureWarhammerHitboxes((class_1309)(Object)this);
    }

	// Runs after every tick, so the aggro pulse counts the titan's own age.
	@Inject(method = "method_5773", at = @At("RETURN"), require = 0)
    private void daot_mob_damage$pulseShifterAggro(CallbackInfo ci) {
        DaotMobDamageHooks.pulseShifterAggro((class_1309)(Object)this);
    }

	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true, require = 0)
	private void daot_mob_damage$damageDaotShifterBodyFromMobs(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_1309 titan = (class_1309)(Object)this;
        DaotMobDamageHooks.logDamageEntry(titan, damageSource);
        // Self-explosion is filtered first, so it never reaches either damage path.
        if (DaotMobDamageHooks.shouldIgnoreInitialSelfExplosionDamage(titan, damageSource)) {
            cir.setReturnValue(false);
            return;
        }
        // Nape fallback is checked before body damage, so a hit it claims never also reaches
        // damageTitanBody.
        if (DaotMobDamageHooks.tryHandleNapeFallbackDamage(titan, damageSource, amount)) {
            cir.setReturnValue(true);
            return;
        }
		if (DaotMobDamageHooks.shouldHandleTitanBodyDamage(titan, damageSource, amount)) {
			cir.setReturnValue(DaotMobDamageHooks.damageTitanBody(titan, damageSource, amount));
		}
	}
}
