/*
 * Keeps the mod's settings in one cached object whose public fields the hooks read on every call.
 * get() loads it on first use from a JSON file in the Fabric config directory and keeps it in
 * instance, so edits to its fields act at once and save() writes that same object back. A missing
 * file is replaced by the defaults, which are also written out. An unreadable or malformed file is
 * logged and left on disk while the defaults are used. Write errors are only logged.
 */
package com.example.daotmobdamage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The live settings; each field's initial value is its default, which a file that lacks it keeps.
 */
public final class DaotMobDamageConfig {
	static final Logger LOGGER = LoggerFactory.getLogger("shifter_titan_rebalance");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Null until the first get(); the tests assign it directly to reset the settings without
	 * touching the file.
	 */
	static DaotMobDamageConfig instance;

	public boolean enabled = true;
	public boolean debugLog = false;
	public boolean playerHealthHudEnabled = true;
	public int playerHealthHudXOffset = -91;
	public int playerHealthHudYOffset = -39;

	/**
	 * Multiplies every body hit along with the region multiplier: 8 damage to the legs costs 8 ×
	 * 1.0 × 0.75 = 6.
	 */
	public float titanBodyDamageMultiplier = 1.0f;
	/**
	 * regenerateTitan adds this value / 20 per call and waits the delay × 20 ticks, so the
	 * defaults heal 0.05 per tick after 200 ticks without damage.
	 */
	public float titanRegenPerSecond = 1.0f;
	public float titanRegenDelaySeconds = 10.0f;
	public int shifterSelfExplosionIgnoreTicks = 40;
	public boolean enableTitanHpBreakPenaltyHealthGate = true;
	/**
	 * Absolute rider health, not a fraction: a rider on 6 takes the defeat penalty, one on 6.5
	 * does not.
	 */
	public float severeRiderDamageHealthThreshold = 6.0f;

	public boolean redirectPlayerHostilityToShifterTitan = true;
	public int shifterAggroPulseIntervalTicks = 20;
	public double shifterAggroRange = 32.0;
	public boolean aggroOnlyWhenMobHasNoTarget = false;
	public boolean replaceTargetIfTargetIsRider = true;
	public boolean includeHostileEntityClass = true;
	public boolean includeMonsterSpawnGroup = true;
	public boolean includeAngerableOnlyWhenAngryAtRider = true;
	public boolean includeGolemsWhenAngryAtRider = true;
	public boolean includeTameableWhenAngryAtRider = true;

	public float limbDamageMultiplier = 0.75f;
	public float bodyDamageMultiplier = 1.0f;
	public float headDamageMultiplier = 1.5f;
	public float napeDamageMultiplier = 3.0f;
	public boolean enableNapeFallbackHitDetection = true;
	public double napeFallbackRadius = 3.0;
	public boolean enableWarhammerCableHitDetection = true;
	public double warhammerCableHitRadius = 1.5;
	public float warhammerCableBreakDamageThreshold = 10.0f;

	public boolean enableArmoredTitanArmorBreak = true;
	public float armoredArmorMinRawDamage = 4.0f;
	/**
	 * Copied into a titan's armor pool at its first counted hit, so later edits to these values
	 * miss that titan.
	 */
	public float armoredHeadArmorHp = 40.0f;
	public float armoredNapeArmorHp = 60.0f;
	public float armoredBodyArmorHp = 80.0f;
	public float armoredLegsArmorHp = 60.0f;

	public boolean enableNapePlayerPierce = true;
	public boolean napePierceAffectedByResistance = true;
	public float napePierceRatioHighHealth = 0.5f;
	public float napePierceRatioMidHealth = 0.35f;
	public float napePierceRatioLowHealth = 0.2f;
	public float napePierceFlatReduction = 1.0f;
	public float napePierceMaxDamage = 8.0f;
	public int napePierceCooldownTicks = 20;

	public static DaotMobDamageConfig get() {
		// The cached object itself is returned, so edits to its fields reach every later caller.
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	public static DaotMobDamageConfig defaultConfig() {
		return new DaotMobDamageConfig();
	}

	public static void save() {
		write(get());
	}

	static DaotMobDamageConfig load() {
		Path file = file();
		if (Files.notExists(file)) {
			DaotMobDamageConfig defaults = defaultConfig();
			write(defaults);
			return defaults;
		}
		try (Reader reader = Files.newBufferedReader(file)) {
			// An empty file parses to null and counts as unreadable.
			return Objects.requireNonNull(GSON.fromJson(reader, DaotMobDamageConfig.class));
		} catch (IOException | RuntimeException e) {
			LOGGER.warn("Could not read {}, using the defaults", file, e);
			return defaultConfig();
		}
	}

	private static void write(DaotMobDamageConfig config) {
		Path file = file();
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(config));
		} catch (IOException e) {
			LOGGER.warn("Could not write {}", file, e);
		}
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("shifter_titan_rebalance.json");
	}
}
