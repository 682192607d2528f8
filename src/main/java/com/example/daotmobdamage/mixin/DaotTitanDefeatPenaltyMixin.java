/*
 * Gates two side effects inside method_6078 of each listed titan. Each call that gives a status
 * effect to a server player is redirected and runs only when shouldApplyTitanHpBreakPenalty allows
 * it. Each call that marks a rider as defeated in the carry tracker goes through only when
 * shouldRegisterTitanHpBreakDefeatedState allows it.
 */
package com.example.daotmobdamage.mixin;

import com.example.daotmobdamage.DaotMobDamageHooks;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = {
    "daot.AttackTitanEntity",
    "daot.ArmoredTitanEntity",
    "daot.ColossalTitanEntity",
    "daot.FemaleTitanEntity",
    "daot.BeastTitanEntity",
    "daot.WarhammerTitanEntity",
    "daot.SkeletonTitanEntity",
    "daot.OgreShifterTitanEntity",
    "daot.CartShifterTitanEntity"
}, priority = 2300, remap = false)
public abstract class DaotTitanDefeatPenaltyMixin {
	// require = 0 on both redirects means a titan class without the matching call is left
	// unchanged.
	@Redirect(
		method = "method_6078",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_3222;method_6092(Lnet/minecraft/class_1293;)Z"
		),
		require = 0
	)
	private boolean daot_mob_damage$gateDefeatPenaltyStatusEffects(class_3222 player, class_1293 effect) {
		class_1309 titan = (class_1309)(Object)this;
		if (DaotMobDamageHooks.shouldApplyTitanHpBreakPenalty(titan, player)) {
			return player.method_6092(effect);
		}
		// The effect is skipped and the call reports false, as if the player had not received it.
		return false;
	}

	@Redirect(
		method = "method_6078",
		at = @At(
			value = "INVOKE",
			target = "Ldaot/DefeatedCarryTracker;markDefeated(Ljava/util/UUID;)V"
		),
		require = 0
	)
	private void daot_mob_damage$gateDefeatedCarryTracker(UUID riderUuid) {
		class_1309 titan = (class_1309)(Object)this;
		if (DaotMobDamageHooks.shouldRegisterTitanHpBreakDefeatedState(titan, riderUuid)) {
			// The original tracker call is replaced, so the rider is registered only through this
			// hook.
			DaotMobDamageHooks.markDaotDefeatedCarryTracker(riderUuid);
		}
	}
}
