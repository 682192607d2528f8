/*
 * Hands the armored titan's data builder to initArmoredArmorBreakMask at the tail of method_5693,
 * so the titan's own entries are added before the hook's.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import net.minecraft.class_1297;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "daot.ArmoredTitanEntity", priority = 2100, remap = false)
public abstract class DaotArmoredTitanDataMixin {
	/**
	 * Priority 2100 sets the order against other mixins on the same class, and require = 0 turns a
	 * missing method into a no-op.
	 */
	@Inject(method = "method_5693", at = @At("TAIL"), require = 0)
    private void daot_mob_damage$initArmoredArmorBreakMask(class_2945.class_9222 builder, CallbackInfo ci) {
        DaotMobDamageHooks.initArmoredArmorBreakMask((class_1297)(Object)this, builder);
    }
}
