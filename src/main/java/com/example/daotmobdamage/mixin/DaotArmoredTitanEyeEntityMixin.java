/*
 * Intercepts damage to the armored titan's eye entity before the eye's own handling runs. Each hit
 * is logged first. If the hook decides that intact head armor blocks the hit, the call is
 * cancelled and reports false, so the eye takes no damage.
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
@Mixin(targets = "daot.ArmoredTitanEyeEntity", priority = 2300, remap = false)
public abstract class DaotArmoredTitanEyeEntityMixin {
	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true, require = 0)
    private void daot_mob_damage$blockEyeDamageWhileHeadArmorIntact(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        DaotMobDamageHooks.logDamageEntry(self, damageSource);
        if (DaotMobDamageHooks.tryBlockArmoredEyeDamageWithHeadArmor(self, damageSource, amount)) {
            // Unlike the generic LivingEntityMixin path, which reports true for the same block,
            // this cancel reports the hit as not taken.
            cir.setReturnValue(false);
        }
    }
}
