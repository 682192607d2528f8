/*
 * Hooks the damage and tick methods of every living entity. The HEAD damage hook logs the hit and
 * cancels self-explosion and invalid nape explosion hits as not taken. It cancels an armored eye
 * hit blocked by head armor as taken, then opens nape state and tries nape fallback damage and
 * titan body damage. The RETURN hook passes the final result to handleNapeDamage and closes nape
 * state. Cancelling at HEAD skips that hook, so the two cancelling paths after enterNapeDamage
 * call it directly. The tail tick hook passes each entity to regenerateTitan.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1309.class, priority = 2000)
public abstract class LivingEntityMixin {
	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
	private void daot_mob_damage$damageTitanBodyFromMobs(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_1309 target = (class_1309)(Object)this;
        DaotMobDamageHooks.logDamageEntry(target, damageSource);
		if (DaotMobDamageHooks.shouldIgnoreInitialSelfExplosionDamage(target, damageSource)) {
			cir.setReturnValue(false);
			return;
		}
		if (DaotMobDamageHooks.handleInvalidExplosionNapeEntityDamage(target, damageSource, amount)) {
			cir.setReturnValue(false);
			return;
		}
        if (DaotMobDamageHooks.tryBlockArmoredEyeDamageWithHeadArmor(target, damageSource, amount)) {
            cir.setReturnValue(true);
            return;
        }
		// Entered after the early exits; a cancelled hit skips the RETURN hook, so the paths that
		// cancel after this run it themselves.
		DaotMobDamageHooks.enterNapeDamage(target, damageSource, amount);
		if (DaotMobDamageHooks.tryHandleNapeFallbackDamage(target, damageSource, amount)) {
            cir.setReturnValue(true);
            // setReturnValue has to come first, because the direct call reads the result through
            // getReturnValueZ.
            daot_mob_damage$napePlayerPierceFromNapeHit(damageSource, amount, cir);
            return;
        }
		// If this check fails nothing is cancelled, so the entity's own method runs and then
		// reaches the RETURN hook, which closes the nape state.
		if (DaotMobDamageHooks.shouldHandleTitanBodyDamage(target, damageSource, amount)) {
			cir.setReturnValue(DaotMobDamageHooks.damageTitanBody(target, damageSource, amount));
			daot_mob_damage$napePlayerPierceFromNapeHit(damageSource, amount, cir);
		}
	}

    @Inject(method = "method_5643", at = @At("RETURN"))
    private void daot_mob_damage$napePlayerPierceFromNapeHit(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 target = (class_1309)(Object)this;
        try {
            DaotMobDamageHooks.handleNapeDamage(target, damageSource, amount, cir.getReturnValueZ());
        } finally {
            DaotMobDamageHooks.exitNapeDamage(target);
        }
    }

	@Inject(method = "method_5773", at = @At("TAIL"))
	private void daot_mob_damage$regenerateTitanBody(CallbackInfo ci) {
		// Runs at the end of each tick for every living entity, not only for titans.
		DaotMobDamageHooks.regenerateTitan((class_1309)(Object)this);
	}
}
