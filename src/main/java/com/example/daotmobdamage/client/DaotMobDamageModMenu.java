/*
 * Gives Mod Menu a factory that builds a Cloth Config settings screen for DaotMobDamageConfig.
 * Each time the screen opens, createConfigScreen reads the current config object and a separate
 * defaults object, then adds one entry per field into six categories. Every entry starts from the
 * current value and offers the matching default for reset. It also carries a save consumer that
 * writes the edited value back into the current object, while the builder's saving runnable calls
 * DaotMobDamageConfig.save. Numeric fields get lower bounds, and the nape fallback radius also
 * gets an upper bound, enforced by these fields.
 */
package com.example.daotmobdamage.client;

import com.example.daotmobdamage.DaotMobDamageConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class DaotMobDamageModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// The method reference fits ConfigScreenFactory, whose single method takes the parent
		// screen and returns the new one.
		return DaotMobDamageModMenu::createConfigScreen;
	}

	/**
	 * parent is handed to the builder so that closing the settings returns to the screen that
	 * opened it.
	 */
	private static class_437 createConfigScreen(class_437 parent) {
		// The lambdas below capture this instance and mutate it in place, so their edits go to
		// whatever object get() returned when the screen was built.
		DaotMobDamageConfig config = DaotMobDamageConfig.get();
		// Only read, for reset values; each entry's default comes from the matching field of this
		// object.
		DaotMobDamageConfig defaults = DaotMobDamageConfig.defaultConfig();

		ConfigBuilder builder = ConfigBuilder.create()
				.setParentScreen(parent)
				.setTitle(class_2561.method_43470("Shifter Titan Rebalance"))
				.setSavingRunnable(DaotMobDamageConfig::save);

		// One entry builder creates every entry, and each chain ends in build() before the entry
		// is added.
		ConfigEntryBuilder eb = builder.entryBuilder();

		// Categories are looked up or created by title, so each distinct title here yields its own
		// tab; reusing a title would merge entries into one category.
		ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));
		general.addEntry(eb.startBooleanToggle(class_2561.method_43470("Enabled"), config.enabled)
				.setDefaultValue(defaults.enabled)
				.setSaveConsumer(v -> config.enabled = v)
				.build());
		general.addEntry(eb.startBooleanToggle(class_2561.method_43470("Debug log"), config.debugLog)
				.setDefaultValue(defaults.debugLog)
				.setSaveConsumer(v -> config.debugLog = v)
				.build());
		general.addEntry(eb.startBooleanToggle(class_2561.method_43470("Player HP HUD"), config.playerHealthHudEnabled)
				.setDefaultValue(defaults.playerHealthHudEnabled)
				.setSaveConsumer(v -> config.playerHealthHudEnabled = v)
				.build());
		// The two HUD offset fields have no min or max, so negative offsets can be entered.
		general.addEntry(eb.startIntField(class_2561.method_43470("Player HP HUD X offset"), config.playerHealthHudXOffset)
				.setDefaultValue(defaults.playerHealthHudXOffset)
				.setSaveConsumer(v -> config.playerHealthHudXOffset = v)
				.build());
		general.addEntry(eb.startIntField(class_2561.method_43470("Player HP HUD Y offset"), config.playerHealthHudYOffset)
				.setDefaultValue(defaults.playerHealthHudYOffset)
				.setSaveConsumer(v -> config.playerHealthHudYOffset = v)
				.build());

		ConfigCategory titan = builder.getOrCreateCategory(class_2561.method_43470("Titan Body"));
		// setMin makes the field treat smaller inputs as invalid rather than clamping them; 0
		// itself is allowed, so a multiplier of 0.0 can be entered.
		titan.addEntry(eb.startFloatField(class_2561.method_43470("Base mob damage multiplier"), config.titanBodyDamageMultiplier)
				.setDefaultValue(defaults.titanBodyDamageMultiplier)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.titanBodyDamageMultiplier = v)
				.build());
		// Regen rate and delay are separate floats, and either may be set to 0.0.
		titan.addEntry(eb.startFloatField(class_2561.method_43470("Regen per second"), config.titanRegenPerSecond)
				.setDefaultValue(defaults.titanRegenPerSecond)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.titanRegenPerSecond = v)
				.build());
		titan.addEntry(eb.startFloatField(class_2561.method_43470("Regen delay seconds"), config.titanRegenDelaySeconds)
				.setDefaultValue(defaults.titanRegenDelaySeconds)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.titanRegenDelaySeconds = v)
				.build());
		// Tick counts use int fields with setMin(0), so 0 is accepted here.
		titan.addEntry(eb.startIntField(class_2561.method_43470("Self explosion ignore ticks"), config.shifterSelfExplosionIgnoreTicks)
				.setDefaultValue(defaults.shifterSelfExplosionIgnoreTicks)
				.setMin(0)
				.setSaveConsumer(v -> config.shifterSelfExplosionIgnoreTicks = v)
				.build());
		// A plain toggle with no dependency set on the threshold entry below; the two are saved
		// independently.
		titan.addEntry(eb.startBooleanToggle(class_2561.method_43470("Gate defeated penalty by rider HP"), config.enableTitanHpBreakPenaltyHealthGate)
				.setDefaultValue(defaults.enableTitanHpBreakPenaltyHealthGate)
				.setSaveConsumer(v -> config.enableTitanHpBreakPenaltyHealthGate = v)
				.build());
		titan.addEntry(eb.startFloatField(class_2561.method_43470("Severe rider HP threshold"), config.severeRiderDamageHealthThreshold)
				.setDefaultValue(defaults.severeRiderDamageHealthThreshold)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.severeRiderDamageHealthThreshold = v)
				.build());

		ConfigCategory aggro = builder.getOrCreateCategory(class_2561.method_43470("Shifter Aggro"));
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Redirect player hostility"), config.redirectPlayerHostilityToShifterTitan)
				.setDefaultValue(defaults.redirectPlayerHostilityToShifterTitan)
				.setSaveConsumer(v -> config.redirectPlayerHostilityToShifterTitan = v)
				.build());
		// setMin(1) keeps the screen from accepting 0 or negative intervals; 1 is the smallest
		// value it lets through.
		aggro.addEntry(eb.startIntField(class_2561.method_43470("Pulse interval ticks"), config.shifterAggroPulseIntervalTicks)
				.setDefaultValue(defaults.shifterAggroPulseIntervalTicks)
				.setMin(1)
				.setSaveConsumer(v -> config.shifterAggroPulseIntervalTicks = v)
				.build());
		// Double field with a lower bound of 1.0 and no upper bound, so large ranges can be
		// entered.
		aggro.addEntry(eb.startDoubleField(class_2561.method_43470("Aggro range"), config.shifterAggroRange)
				.setDefaultValue(defaults.shifterAggroRange)
				.setMin(1.0)
				.setSaveConsumer(v -> config.shifterAggroRange = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Only when mob has no target"), config.aggroOnlyWhenMobHasNoTarget)
				.setDefaultValue(defaults.aggroOnlyWhenMobHasNoTarget)
				.setSaveConsumer(v -> config.aggroOnlyWhenMobHasNoTarget = v)
				.build());
		// The aggro toggles carry only defaults and save consumers; none has bounds or a
		// dependency on another entry.
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Replace rider target"), config.replaceTargetIfTargetIsRider)
				.setDefaultValue(defaults.replaceTargetIfTargetIsRider)
				.setSaveConsumer(v -> config.replaceTargetIfTargetIsRider = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Include hostile class"), config.includeHostileEntityClass)
				.setDefaultValue(defaults.includeHostileEntityClass)
				.setSaveConsumer(v -> config.includeHostileEntityClass = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Include monster spawn group"), config.includeMonsterSpawnGroup)
				.setDefaultValue(defaults.includeMonsterSpawnGroup)
				.setSaveConsumer(v -> config.includeMonsterSpawnGroup = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Angerable only when angry at rider"), config.includeAngerableOnlyWhenAngryAtRider)
				.setDefaultValue(defaults.includeAngerableOnlyWhenAngryAtRider)
				.setSaveConsumer(v -> config.includeAngerableOnlyWhenAngryAtRider = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Include golems angry at rider"), config.includeGolemsWhenAngryAtRider)
				.setDefaultValue(defaults.includeGolemsWhenAngryAtRider)
				.setSaveConsumer(v -> config.includeGolemsWhenAngryAtRider = v)
				.build());
		aggro.addEntry(eb.startBooleanToggle(class_2561.method_43470("Include tameable angry at rider"), config.includeTameableWhenAngryAtRider)
				.setDefaultValue(defaults.includeTameableWhenAngryAtRider)
				.setSaveConsumer(v -> config.includeTameableWhenAngryAtRider = v)
				.build());

		// Part multipliers are floats bounded below by 0.0 only, so values above 1.0 are accepted.
		ConfigCategory parts = builder.getOrCreateCategory(class_2561.method_43470("Body Parts"));
		parts.addEntry(eb.startFloatField(class_2561.method_43470("Limb multiplier"), config.limbDamageMultiplier)
				.setDefaultValue(defaults.limbDamageMultiplier)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.limbDamageMultiplier = v)
				.build());
		parts.addEntry(eb.startFloatField(class_2561.method_43470("Body multiplier"), config.bodyDamageMultiplier)
				.setDefaultValue(defaults.bodyDamageMultiplier)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.bodyDamageMultiplier = v)
				.build());
		parts.addEntry(eb.startFloatField(class_2561.method_43470("Head multiplier"), config.headDamageMultiplier)
				.setDefaultValue(defaults.headDamageMultiplier)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.headDamageMultiplier = v)
				.build());
		parts.addEntry(eb.startFloatField(class_2561.method_43470("Nape multiplier"), config.napeDamageMultiplier)
				.setDefaultValue(defaults.napeDamageMultiplier)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napeDamageMultiplier = v)
				.build());
		// The toggle and radius are stored separately, and no requirement links them, so the
		// radius stays editable while the toggle is off.
		parts.addEntry(eb.startBooleanToggle(class_2561.method_43470("Nape fallback hit detection"), config.enableNapeFallbackHitDetection)
				.setDefaultValue(defaults.enableNapeFallbackHitDetection)
				.setSaveConsumer(v -> config.enableNapeFallbackHitDetection = v)
				.build());
		// Only entry with both bounds: 2.0 and 5.0 pass, while 1.5 or 6.0 are flagged by the
		// field.
		parts.addEntry(eb.startDoubleField(class_2561.method_43470("Nape fallback radius"), config.napeFallbackRadius)
				.setDefaultValue(defaults.napeFallbackRadius)
				.setMin(2.0)
				.setMax(5.0)
				.setSaveConsumer(v -> config.napeFallbackRadius = v)
				.build());
		parts.addEntry(eb.startBooleanToggle(class_2561.method_43470("Warhammer cable hit detection"), config.enableWarhammerCableHitDetection)
				.setDefaultValue(defaults.enableWarhammerCableHitDetection)
				.setSaveConsumer(v -> config.enableWarhammerCableHitDetection = v)
				.build());
		// Unlike the nape radius, this radius accepts 0.0 and has no upper bound.
		parts.addEntry(eb.startDoubleField(class_2561.method_43470("Warhammer cable hit radius"), config.warhammerCableHitRadius)
				.setDefaultValue(defaults.warhammerCableHitRadius)
				.setMin(0.0)
				.setSaveConsumer(v -> config.warhammerCableHitRadius = v)
				.build());
		parts.addEntry(eb.startFloatField(class_2561.method_43470("Warhammer cable break damage"), config.warhammerCableBreakDamageThreshold)
				.setDefaultValue(defaults.warhammerCableBreakDamageThreshold)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.warhammerCableBreakDamageThreshold = v)
				.build());

		// Armor HP values are floats with a minimum of 0.0; nothing here ties them to the minimum
		// raw damage entry.
		ConfigCategory armored = builder.getOrCreateCategory(class_2561.method_43470("Armored Titan Armor"));
		armored.addEntry(eb.startBooleanToggle(class_2561.method_43470("Armor break enabled"), config.enableArmoredTitanArmorBreak)
				.setDefaultValue(defaults.enableArmoredTitanArmorBreak)
				.setSaveConsumer(v -> config.enableArmoredTitanArmorBreak = v)
				.build());
		armored.addEntry(eb.startFloatField(class_2561.method_43470("Minimum raw damage to crack armor"), config.armoredArmorMinRawDamage)
				.setDefaultValue(defaults.armoredArmorMinRawDamage)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.armoredArmorMinRawDamage = v)
				.build());
		armored.addEntry(eb.startFloatField(class_2561.method_43470("Head armor HP"), config.armoredHeadArmorHp)
				.setDefaultValue(defaults.armoredHeadArmorHp)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.armoredHeadArmorHp = v)
				.build());
		armored.addEntry(eb.startFloatField(class_2561.method_43470("Nape armor HP"), config.armoredNapeArmorHp)
				.setDefaultValue(defaults.armoredNapeArmorHp)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.armoredNapeArmorHp = v)
				.build());
		armored.addEntry(eb.startFloatField(class_2561.method_43470("Body armor HP"), config.armoredBodyArmorHp)
				.setDefaultValue(defaults.armoredBodyArmorHp)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.armoredBodyArmorHp = v)
				.build());
		armored.addEntry(eb.startFloatField(class_2561.method_43470("Legs armor HP"), config.armoredLegsArmorHp)
				.setDefaultValue(defaults.armoredLegsArmorHp)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.armoredLegsArmorHp = v)
				.build());

		ConfigCategory pierce = builder.getOrCreateCategory(class_2561.method_43470("Nape Player Pierce"));
		// The "Enabled" label repeats the one under General but writes a different field, so the
		// two are told apart only by their category.
		pierce.addEntry(eb.startBooleanToggle(class_2561.method_43470("Enabled"), config.enableNapePlayerPierce)
				.setDefaultValue(defaults.enableNapePlayerPierce)
				.setSaveConsumer(v -> config.enableNapePlayerPierce = v)
				.build());
		pierce.addEntry(eb.startBooleanToggle(class_2561.method_43470("Resistance reduces pierce damage"), config.napePierceAffectedByResistance)
				.setDefaultValue(defaults.napePierceAffectedByResistance)
				.setSaveConsumer(v -> config.napePierceAffectedByResistance = v)
				.build());
		// The three ratios are separate float fields keyed to health bands named in their labels.
		// The 70% and 30% boundaries are fixed label text, not settings, and no ratio has an upper
		// bound.
		pierce.addEntry(eb.startFloatField(class_2561.method_43470("HP 70%+ ratio"), config.napePierceRatioHighHealth)
				.setDefaultValue(defaults.napePierceRatioHighHealth)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napePierceRatioHighHealth = v)
				.build());
		pierce.addEntry(eb.startFloatField(class_2561.method_43470("HP 30%-70% ratio"), config.napePierceRatioMidHealth)
				.setDefaultValue(defaults.napePierceRatioMidHealth)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napePierceRatioMidHealth = v)
				.build());
		pierce.addEntry(eb.startFloatField(class_2561.method_43470("HP under 30% ratio"), config.napePierceRatioLowHealth)
				.setDefaultValue(defaults.napePierceRatioLowHealth)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napePierceRatioLowHealth = v)
				.build());
		// Flat reduction and max damage are both non-negative floats, and the screen does not
		// check either against the ratios.
		pierce.addEntry(eb.startFloatField(class_2561.method_43470("Flat reduction"), config.napePierceFlatReduction)
				.setDefaultValue(defaults.napePierceFlatReduction)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napePierceFlatReduction = v)
				.build());
		pierce.addEntry(eb.startFloatField(class_2561.method_43470("Max damage per hit"), config.napePierceMaxDamage)
				.setDefaultValue(defaults.napePierceMaxDamage)
				.setMin(0.0f)
				.setSaveConsumer(v -> config.napePierceMaxDamage = v)
				.build());
		// Cooldown accepts 0 through setMin(0).
		pierce.addEntry(eb.startIntField(class_2561.method_43470("Cooldown ticks"), config.napePierceCooldownTicks)
				.setDefaultValue(defaults.napePierceCooldownTicks)
				.setMin(0)
				.setSaveConsumer(v -> config.napePierceCooldownTicks = v)
				.build());

		// build returns the screen; nothing in config changes until the user saves, when the save
		// consumers run.
		return builder.build();
	}
}
