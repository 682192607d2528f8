/*
 * Wraps the damage method of each shifter nape entity in an enter, handle and exit sequence. The
 * HEAD hook logs the hit and cancels initial self-explosion damage and invalid explosion damage
 * with false. Otherwise it opens nape state through enterNapeDamage. The RETURN hook passes the
 * method's final boolean result to handleNapeDamage and then closes the state in a finally block.
 * The two hooks must stay paired: any hit that enters nape state has to reach the RETURN hook.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
    "daot.AttackTitanNapeEntity",
    "daot.ArmoredTitanNapeEntity",
    "daot.ColossalTitanNapeEntity",
    "daot.FemaleTitanNapeEntity",
    "daot.BeastTitanNapeEntity",
    "daot.WarhammerTitanNapeEntity"
}, priority = 2200, remap = false)
public abstract class DaotNapeEntityMixin {
	// Priority 2200 places these hooks relative to the other mixins on these nape classes.
	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true, require = 0)
    private void daot_mob_damage$enterNapeDamage(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        DaotMobDamageHooks.logDamageEntry(self, damageSource);
        // Each early exit returns false before enterNapeDamage; cancelling also skips the RETURN
        // handler, so no nape state is left open.
        if (DaotMobDamageHooks.shouldIgnoreInitialSelfExplosionDamage(self, damageSource)) {
            cir.setReturnValue(false);
            return;
        }
        if (DaotMobDamageHooks.handleInvalidExplosionNapeEntityDamage(self, damageSource, amount)) {
            cir.setReturnValue(false);
            return;
        }
        DaotMobDamageHooks.enterNapeDamage(self, damageSource, amount);
    }

    @Inject(method = "method_5643", at = @At("RETURN"), require = 0)
    private void daot_mob_damage$handleNapeDamage(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        try {
            // getReturnValueZ reads the primitive boolean the target produced, so handling knows
            // whether the hit was actually accepted.
            DaotMobDamageHooks.handleNapeDamage(self, damageSource, amount, cir.getReturnValueZ());
        } finally {
            // This runs even if handleNapeDamage throws, which keeps each enter matched with an
            // exit.
            DaotMobDamageHooks.exitNapeDamage(self);
        }
    }
}
