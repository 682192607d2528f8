/*
 * Implements the titan rebalance as static checks and actions for the mixins, around damage,
 * ticking, data tracking and dismounting, with most reading the config afresh on each call.
 * Entities of the daot mod are recognised by their exact runtime class name, and a titan and its
 * nape or eye find each other through the nearest entity of a name-derived class. A hit on a titan
 * is sorted into a body region from its position. It is charged to Armored titan armor while that
 * region is intact, and otherwise taken from health times a region multiplier. Per-entity state
 * lives in weak-keyed maps plus one synced crack mask. enterNapeDamage must come before
 * handleNapeDamage and be followed by exitNapeDamage.
 */
package com.example.daotmobdamage;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1321;
import net.minecraft.class_1427;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_5354;
import net.minecraft.class_8103;

/**
 * What the mixins call. The daot mod is no compile dependency, so its classes are known by name.
 * Every hook does nothing while the mod is disabled, except the defeat gate, which then lets the
 * daot mod's own calls through.
 */
public final class DaotMobDamageHooks {
	/**
	 * is() compares the exact runtime class name, so a subclass of one of these is not treated as
	 * a titan.
	 */
	private static final Set<String> SHIFTER_TITANS = Set.of("daot.AttackTitanEntity", "daot.ArmoredTitanEntity",
			"daot.ColossalTitanEntity", "daot.FemaleTitanEntity", "daot.BeastTitanEntity", "daot.WarhammerTitanEntity",
			"daot.SkeletonTitanEntity");
	private static final Set<String> NAPES = Set.of("daot.AttackTitanNapeEntity", "daot.ArmoredTitanNapeEntity",
			"daot.ColossalTitanNapeEntity", "daot.FemaleTitanNapeEntity", "daot.BeastTitanNapeEntity",
			"daot.WarhammerTitanNapeEntity");
	private static final Set<String> ARMORED_TITAN = Set.of("daot.ArmoredTitanEntity");
	private static final Set<String> ARMORED_EYE = Set.of("daot.ArmoredTitanEyeEntity");
	private static final Set<String> WARHAMMER_TITAN = Set.of("daot.WarhammerTitanEntity");
	// Body regions; region r is bit 1 << r of the break mask, as the crack layer reads it.
	private static final int HEAD = 0, NAPE = 1, BODY = 2, LEGS = 3;

	/**
	 * Created once, on the first initArmoredArmorBreakMask call, against that entity's class;
	 * hitArmor writes it and getArmoredArmorBreakMask reads it through each titan's data tracker.
	 */
	private static class_2940<Integer> armorBreakMask;
	/**
	 * Remaining armor per titan, indexed by region; values may go below zero and are never
	 * refilled.
	 */
	private static final Map<class_1297, float[]> ARMOR_HP = new WeakHashMap<>();
	/**
	 * Titan age at the last health loss dealt by damageTitanBody; hits on the normal damage path
	 * don't delay regeneration.
	 */
	private static final Map<class_1297, Integer> LAST_DAMAGE_AGE = new WeakHashMap<>();
	private static final Map<class_1297, Integer> LAST_PIERCE_AGE = new WeakHashMap<>();
	// Nape to its titan while the nape's damage runs: the rider's pierce is then not sent back to the titan.
	private static final Map<class_1297, class_1309> NAPE_DAMAGE = new WeakHashMap<>();
	// The Warhammer titan's cable: the segment from the titan to its nape, as of its last tick.
	private static final Map<class_1297, class_243[]> WARHAMMER_CABLES = new WeakHashMap<>();

	private DaotMobDamageHooks() {}

	/**
	 * Takes over a hit when the mod is on, the titan is a live shifter titan and the amount is
	 * positive, and either the attacker is a non-player living entity other than the titan and its
	 * first passenger, or the hit region still has armor. So a player's hit on intact armor is
	 * handled here, while a player's hit on a bare region takes the normal path.
	 */
	public static boolean shouldHandleTitanBodyDamage(class_1309 titan, class_1282 source, float amount) {
		class_1297 attacker = source.method_5529();
		return DaotMobDamageConfig.get().enabled && is(titan, SHIFTER_TITANS) && titan.method_5805() && amount > 0
				&& (isMob(attacker) && attacker != titan && attacker != titan.method_31483() || armorIntact(titan, regionOf(titan, source)));
	}

	/**
	 * Intact armor takes the raw amount and false is returned, which the tests see as no damage
	 * dealt. Otherwise health is set directly to health − amount × titanBodyDamageMultiplier × the
	 * region's multiplier, in the HEAD, NAPE, BODY, LEGS order of the region constants; 8 on the
	 * nape costs 8 × 1.0 × 3.0 = 24. Reaching zero calls method_6078 with the same source.
	 */
	public static boolean damageTitanBody(class_1309 titan, class_1282 source, float amount) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		int region = regionOf(titan, source);
		if (armorIntact(titan, region)) {
			hitArmor(titan, region, amount);
			return false;
		}
		float[] multipliers = {config.headDamageMultiplier, config.napeDamageMultiplier, config.bodyDamageMultiplier, config.limbDamageMultiplier};
		titan.method_6033(titan.method_6032() - amount * config.titanBodyDamageMultiplier * multipliers[region]);
		LAST_DAMAGE_AGE.put(titan, titan.field_6012);
		if (titan.method_6032() <= 0) {
			titan.method_6078(source);
		}
		return true;
	}

	public static boolean shouldRedirectRiderDamage(class_3222 player, class_1282 source, float amount) {
		class_1297 titan = player.method_5854();
		// isMob excludes players, so a player attacking the rider is never redirected.
		return DaotMobDamageConfig.get().enabled && is(titan, SHIFTER_TITANS) && isMob(source.method_5529()) && !NAPE_DAMAGE.containsValue(titan);
	}

	public static boolean redirectRiderDamageToTitan(class_3222 player, class_1282 source, float amount) {
		return damageTitanBody((class_1309)player.method_5854(), source, amount);
	}

	/**
	 * Each call adds titanRegenPerSecond / 20, and nothing is added until titanRegenDelaySeconds ×
	 * 20 ticks (200 by default) have passed since the last hit. A titan never hit through
	 * damageTitanBody regenerates at once.
	 */
	public static void regenerateTitan(class_1309 titan) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		Integer lastDamage = LAST_DAMAGE_AGE.get(titan);
		if (config.enabled && is(titan, SHIFTER_TITANS) && titan.method_5805() && titan.method_6032() < titan.method_6063()
				&& (lastDamage == null || titan.field_6012 - lastDamage >= config.titanRegenDelaySeconds * 20)) {
			titan.method_6033(titan.method_6032() + config.titanRegenPerSecond / 20);
		}
	}

	// Shifting sets off an explosion around the new titan and its nape.
	public static boolean shouldIgnoreInitialSelfExplosionDamage(class_1309 entity, class_1282 source) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		// Covers damage carrying the class_8103.field_42249 tag from any source while the entity's
		// age is below shifterSelfExplosionIgnoreTicks; from age 40 on, with the default, such
		// hits count.
		return config.enabled && (is(entity, SHIFTER_TITANS) || is(entity, NAPES)) && source.method_48789(class_8103.field_42249)
				&& entity.field_6012 < config.shifterSelfExplosionIgnoreTicks;
	}

	/**
	 * Returns true to block an explosion on a nape that has no attacker, or whose attacker is the
	 * nape's titan or that titan's first passenger. An outside attacker, or any attacker when no
	 * titan is found within 32 blocks, is let through. This check has no age limit.
	 */
	public static boolean handleInvalidExplosionNapeEntityDamage(class_1309 nape, class_1282 source, float amount) {
		if (!DaotMobDamageConfig.get().enabled || !is(nape, NAPES) || !source.method_48789(class_8103.field_42249)) {
			return false;
		}
		class_1297 attacker = source.method_5529();
		class_1309 titan = titanOf(nape);
		if (attacker != null && (titan == null || attacker != titan && attacker != titan.method_31483())) {
			return false;
		}
		if (DaotMobDamageConfig.get().debugLog) {
			DaotMobDamageConfig.LOGGER.info("Blocked explosion {} on {} from {}", source.method_5525(), nape, attacker);
		}
		return true;
	}

	public static void enterNapeDamage(class_1309 nape, class_1282 source, float amount) {
		// The nape is marked only when its titan is found; without a later exitNapeDamage the
		// titan stays marked and mob hits on its rider stop being redirected.
		class_1309 titan = DaotMobDamageConfig.get().enabled && is(nape, NAPES) ? titanOf(nape) : null;
		if (titan != null) {
			NAPE_DAMAGE.put(nape, titan);
		}
	}

	public static void exitNapeDamage(class_1309 nape) {
		NAPE_DAMAGE.remove(nape);
	}

	public static void handleNapeDamage(class_1309 nape, class_1282 source, float amount, boolean applied) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		class_1309 titan = NAPE_DAMAGE.get(nape);
		if (!config.enabled || !config.enableNapePlayerPierce || !applied || titan == null || !(titan.method_31483() instanceof class_1657 rider)) {
			return;
		}
		Integer lastPierce = LAST_PIERCE_AGE.get(rider);
		if (lastPierce != null && rider.field_6012 - lastPierce < config.napePierceCooldownTicks) {
			return;
		}
		float health = rider.method_6032() / rider.method_6063();
		float ratio = health >= 0.7f ? config.napePierceRatioHighHealth : health >= 0.3f ? config.napePierceRatioMidHealth : config.napePierceRatioLowHealth;
		float pierce = Math.min(amount * ratio - config.napePierceFlatReduction, config.napePierceMaxDamage);
		class_1293 resistance = rider.method_6112(class_1294.field_5907);
		if (config.napePierceAffectedByResistance && resistance != null) {
			pierce *= Math.max(0, 1 - 0.2f * (resistance.method_5578() + 1));
		}
		// A pierce of zero or less, such as 1 × 0.5 − 1, neither hurts the rider nor starts the
		// cooldown.
		if (pierce > 0) {
			LAST_PIERCE_AGE.put(rider, rider.field_6012);
			rider.method_5643(source, pierce);
		}
	}

	/**
	 * Sends a hit on the titan body to its nape and returns true when a living attacker's hit
	 * point either breaks the Warhammer cable or lies within napeFallbackRadius of the nape. The
	 * cable counts only with a snapshot from ensureWarhammerHitboxes, an amount at or above the
	 * break threshold, and a point within warhammerCableHitRadius of the segment.
	 */
	public static boolean tryHandleNapeFallbackDamage(class_1309 titan, class_1282 source, float amount) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		class_243 pos = source.method_5510();
		if (!config.enabled || !is(titan, SHIFTER_TITANS) || !(source.method_5529() instanceof class_1309) || pos == null) {
			return false;
		}
		class_243[] cable = WARHAMMER_CABLES.get(titan);
		boolean cableBroken = config.enableWarhammerCableHitDetection && cable != null && amount >= config.warhammerCableBreakDamageThreshold
				&& squaredDistanceToSegment(pos, cable[0], cable[1]) <= config.warhammerCableHitRadius * config.warhammerCableHitRadius;
		class_1309 nape = napeOf(titan);
		if (nape == null || !cableBroken && !(config.enableNapeFallbackHitDetection
				&& pos.method_1025(nape.method_19538()) <= config.napeFallbackRadius * config.napeFallbackRadius)) {
			return false;
		}
		nape.method_5643(source, amount);
		return true;
	}

	/**
	 * Refreshes the snapshot from current positions each call, so hits are tested against where
	 * titan and nape stood at the last call; with no nape found the snapshot is dropped.
	 */
	public static void ensureWarhammerHitboxes(class_1309 titan) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		if (!config.enabled || !config.enableWarhammerCableHitDetection || !is(titan, WARHAMMER_TITAN)) {
			return;
		}
		class_1309 nape = napeOf(titan);
		if (nape == null) {
			WARHAMMER_CABLES.remove(titan);
		} else {
			WARHAMMER_CABLES.put(titan, new class_243[] {titan.method_19538(), nape.method_19538()});
		}
	}

	// Added even while the mod is disabled, so the mask is there to read once it is enabled.
	public static void initArmoredArmorBreakMask(class_1297 titan, class_2945.class_9222 builder) {
		if (armorBreakMask == null) {
			armorBreakMask = class_2945.method_12791(titan.getClass(), class_2943.field_13327);
		}
		// Every titan starts at mask 0, no region cracked.
		builder.method_56912(armorBreakMask, 0);
	}

	public static int getArmoredArmorBreakMask(class_1297 titan) {
		// Bit 1 << region is set once that region cracked: 1 head, 2 nape, 4 body, 8 legs, so 5
		// means head and body.
		return DaotMobDamageConfig.get().enabled && is(titan, ARMORED_TITAN) ? titan.method_5841().method_12789(armorBreakMask) : 0;
	}

	/**
	 * While head armor holds, a hit on the eye goes to that armor and true is returned so the eye
	 * does not pass it on.
	 */
	public static boolean tryBlockArmoredEyeDamageWithHeadArmor(class_1309 eye, class_1282 source, float amount) {
		class_1309 titan = DaotMobDamageConfig.get().enabled && is(eye, ARMORED_EYE) ? titanOf(eye) : null;
		if (titan == null || !armorIntact(titan, HEAD)) {
			return false;
		}
		hitArmor(titan, HEAD, amount);
		return true;
	}

	/**
	 * True means the defeat penalty applies: when the mod or the gate is off, when no rider is
	 * found, and otherwise only at or below severeRiderDamageHealthThreshold.
	 */
	public static boolean shouldApplyTitanHpBreakPenalty(class_1309 titan, class_1657 rider) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		return !config.enabled || !config.enableTitanHpBreakPenaltyHealthGate || rider == null
				|| rider.method_6032() <= config.severeRiderDamageHealthThreshold;
	}

	public static boolean shouldRegisterTitanHpBreakDefeatedState(class_1309 titan, UUID riderUuid) {
		return shouldApplyTitanHpBreakPenalty(titan, titan.method_37908().method_18470(riderUuid));
	}

	public static void markDaotDefeatedCarryTracker(UUID riderUuid) {
		try {
			// An exception thrown inside the invoked method arrives wrapped in
			// InvocationTargetException, a ReflectiveOperationException, so it is logged like a
			// missing class or method.
			Class.forName("daot.DefeatedCarryTracker").getMethod("markDefeated", UUID.class).invoke(null, riderUuid);
		} catch (ReflectiveOperationException e) {
			DaotMobDamageConfig.LOGGER.warn("Could not mark rider {} defeated", riderUuid, e);
		}
	}

	public static boolean isConfiguredShifterVehicle(class_1297 vehicle) {
		return DaotMobDamageConfig.get().enabled && is(vehicle, SHIFTER_TITANS);
	}

	// A titan whose HP broke lets its rider out.
	public static boolean isDismountingShifterVehicle(class_1297 vehicle) {
		// Checks only that the vehicle is dead, not that it is a shifter titan.
		return DaotMobDamageConfig.get().enabled && vehicle != null && !vehicle.method_5805();
	}

	public static void pulseShifterAggro(class_1309 titan) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		// Runs only when the titan's age is a multiple of the pulse interval and its first
		// passenger is a player; mobs come from a cube of side 2 × shifterAggroRange.
		if (!config.enabled || !config.redirectPlayerHostilityToShifterTitan || !is(titan, SHIFTER_TITANS)
				|| !(titan.method_31483() instanceof class_1657 rider) || titan.field_6012 % config.shifterAggroPulseIntervalTicks != 0) {
			return;
		}
		for (class_1308 mob : titan.method_37908().method_8390(class_1308.class, around(titan.method_19538(), config.shifterAggroRange),
				mob -> mob != titan && admitsAggro(config, mob, rider))) {
			class_1309 target = mob.method_5968();
			// With the default aggroOnlyWhenMobHasNoTarget of false every admitted mob is
			// retargeted; when it is true, only mobs with no target, or targeting the rider while
			// replaceTargetIfTargetIsRider holds, switch.
			if (target == null || target == rider && config.replaceTargetIfTargetIsRider || !config.aggroOnlyWhenMobHasNoTarget) {
				mob.method_5980(titan);
			}
		}
	}

	public static void logDamageEntry(class_1309 entity, class_1282 source) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		if (config.enabled && config.debugLog && (is(entity, SHIFTER_TITANS) || is(entity, NAPES) || is(entity, ARMORED_EYE))) {
			DaotMobDamageConfig.LOGGER.info("{} damaged by {} from {}", entity, source.method_5525(), source.method_5529());
		}
	}

	private static boolean admitsAggro(DaotMobDamageConfig config, class_1308 mob, class_1657 rider) {
		boolean targetsRider = mob.method_5968() == rider;
		// Any one clause admits the mob: a class_1588, a type in spawn group
		// class_1311.field_6302, a class_5354 whose method_29508 UUID is the rider's, or a
		// class_1427 or class_1321 currently targeting the rider.
		return config.includeHostileEntityClass && mob instanceof class_1588
				|| config.includeMonsterSpawnGroup && mob.method_5864().method_5891() == class_1311.field_6302
				|| config.includeAngerableOnlyWhenAngryAtRider && mob instanceof class_5354 angerable && rider.method_5667().equals(angerable.method_29508())
				|| config.includeGolemsWhenAngryAtRider && mob instanceof class_1427 && targetsRider
				|| config.includeTameableWhenAngryAtRider && mob instanceof class_1321 && targetsRider;
	}

	private static boolean armorIntact(class_1309 titan, int region) {
		return DaotMobDamageConfig.get().enableArmoredTitanArmorBreak && is(titan, ARMORED_TITAN)
				&& (getArmoredArmorBreakMask(titan) & 1 << region) == 0;
	}

	private static void hitArmor(class_1309 titan, int region, float amount) {
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		if (amount < config.armoredArmorMinRawDamage) {
			return;
		}
		float[] armor = ARMOR_HP.computeIfAbsent(titan, t -> new float[] {
				config.armoredHeadArmorHp, config.armoredNapeArmorHp, config.armoredBodyArmorHp, config.armoredLegsArmorHp});
		armor[region] -= amount;
		if (armor[region] <= 0) {
			// ORing with the current mask keeps earlier cracks; afterwards armorIntact is false
			// for that region, so hitArmor no longer reaches it.
			titan.method_5841().method_12778(armorBreakMask, getArmoredArmorBreakMask(titan) | 1 << region);
		}
	}

	private static int regionOf(class_1309 titan, class_1282 source) {
		// With no position the hit counts as body; height is the offset's y as a fraction of
		// method_17682, below 0.4 legs, below 0.75 body, above that head or nape.
		class_243 pos = source.method_5510();
		if (pos == null) {
			return BODY;
		}
		class_243 offset = pos.method_1020(titan.method_19538());
		double height = offset.field_1351 / titan.method_17682();
		if (height < 0.4) {
			return LEGS;
		}
		if (height < 0.75) {
			return BODY;
		}
		// At yaw 0 a titan faces +z.
		double yaw = Math.toRadians(titan.method_36454());
		// The offset is projected on the facing vector (−sin yaw, cos yaw); negative means behind,
		// the nape. At yaw 0, z = −3 gives nape and z = 3 head.
		return -Math.sin(yaw) * offset.field_1352 + Math.cos(yaw) * offset.field_1350 < 0 ? NAPE : HEAD;
	}

	private static double squaredDistanceToSegment(class_243 point, class_243 from, class_243 to) {
		class_243 segment = to.method_1020(from);
		// The projection fraction is clamped to 0..1, so points past an end measure to that end.
		// From (0,0,0) to (0,13,−2), point (0.5,6,−1) gives 80 / 173 ≈ 0.46 and a squared distance
		// ≈ 0.26. A zero-length segment gives NaN, which fails the caller's comparison.
		double along = Math.max(0, Math.min(1, point.method_1020(from).method_1026(segment) / segment.method_1026(segment)));
		return point.method_1025(from.method_1019(segment.method_1021(along)));
	}

	private static class_1309 titanOf(class_1297 part) {
		// daot.ArmoredTitanEyeEntity becomes daot.ArmoredTitanEntity,
		// daot.WarhammerTitanNapeEntity becomes daot.WarhammerTitanEntity.
		return nearest(part, part.getClass().getName().replace("Nape", "").replace("Eye", ""));
	}

	private static class_1309 napeOf(class_1297 titan) {
		return nearest(titan, titan.getClass().getName().replace("TitanEntity", "TitanNapeEntity"));
	}

	// Napes, eyes and titans find each other as the nearest entity of the matching class.
	private static class_1309 nearest(class_1297 from, String className) {
		class_243 pos = from.method_19538();
		// Searches a cube 64 blocks wide and takes the closest by squared distance; none gives
		// null.
		return from.method_37908().method_8390(class_1309.class, around(pos, 32), e -> e.getClass().getName().equals(className)).stream()
				.min(Comparator.comparingDouble(e -> e.method_19538().method_1025(pos))).orElse(null);
	}

	private static class_238 around(class_243 pos, double range) {
		class_243 corner = new class_243(range, range, range);
		return new class_238(pos.method_1020(corner), pos.method_1019(corner));
	}

	private static boolean isMob(class_1297 attacker) {
		return attacker instanceof class_1309 && !(attacker instanceof class_1657);
	}

	private static boolean is(class_1297 entity, Set<String> classNames) {
		return entity != null && classNames.contains(entity.getClass().getName());
	}
}
