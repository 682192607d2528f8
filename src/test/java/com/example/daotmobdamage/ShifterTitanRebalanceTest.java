package com.example.daotmobdamage;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import daot.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class ShifterTitanRebalanceTest {
	final class_1937 world = new class_1937();
	final WarhammerTitanEntity titan = spawn(new WarhammerTitanEntity(world), 0, 0, 0);

	@BeforeEach
	void defaultSettings() {
		// Only the cached object is replaced; the file keeps what earlier tests wrote.
		DaotMobDamageConfig.instance = DaotMobDamageConfig.defaultConfig();
	}

	<T extends class_1297> T spawn(T entity, double x, double y, double z) {
		entity.method_5814(x, y, z);
		world.method_8649(entity);
		return entity;
	}

	class_3222 rider(class_1297 titan) {
		class_3222 rider = spawn(new class_3222(world), 0, 12, 0);
		rider.method_5804(titan);
		return rider;
	}

	class_1588 zombie() {
		// At (3, 0, 0), level with the titan's feet; the tests expect its positionless hits to
		// count as leg hits.
		return spawn(new class_1588(class_1299.field_6051, world), 3, 0, 0);
	}

	static void tick(class_1297 entity, int ticks) {
		for (int i = 0; i < ticks; i++) {
			entity.method_5773();
		}
	}

	static class_1282 hit(class_1297 attacker) {
		return new class_1282("mob", attacker, null);
	}

	static class_1282 hit(class_1297 attacker, double x, double y, double z) {
		return new class_1282("mob", attacker, new class_243(x, y, z));
	}

	static class_1282 explosion(class_1297 attacker) {
		return new class_1282("explosion", attacker, null, class_8103.field_42249);
	}

	@Nested
	class Config {
		@Test
		void screenSavesEntriesToTheFileButNoValueOutsideItsBounds() {
			ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
			ConfigBuilder.Screen screen = (ConfigBuilder.Screen)modMenu.getModConfigScreenFactory().create(null);
			screen.edit("Titan Body", "Regen per second", 2.5f);
			screen.edit("Shifter Aggro", "Pulse interval ticks", 5);
			screen.edit("Nape Player Pierce", "Enabled", false);
			assertTrue(screen.save());
			assertEquals(2.5f, DaotMobDamageConfig.get().titanRegenPerSecond);
			DaotMobDamageConfig loaded = DaotMobDamageConfig.load();
			assertEquals(2.5f, loaded.titanRegenPerSecond);
			assertEquals(5, loaded.shifterAggroPulseIntervalTicks);
			assertFalse(loaded.enableNapePlayerPierce);
			screen.edit("Titan Body", "Regen per second", 3f);
			screen.edit("Body Parts", "Nape fallback radius", 5.5);
			// 5.5 is outside the radius entry's bounds, so save fails and writes nothing, not even
			// the valid 3; the file keeps 2.5.
			assertFalse(screen.save());
			assertEquals(2.5f, DaotMobDamageConfig.load().titanRegenPerSecond);
		}

		@Test
		void missingOrUnreadableFileGivesTheDefaults() throws Exception {
			String defaults = new Gson().toJson(DaotMobDamageConfig.defaultConfig());
			Path file = Path.of("config", "shifter_titan_rebalance.json");
			Files.deleteIfExists(file);
			assertEquals(defaults, new Gson().toJson(DaotMobDamageConfig.load()));
			assertTrue(Files.exists(file));
			// Truncated JSON is logged and again yields the defaults.
			Files.writeString(file, "{ \"enabled\": fals");
			assertEquals(defaults, new Gson().toJson(DaotMobDamageConfig.load()));
		}
	}

	@Nested
	class TitanBody {
		@Test
		void mobHitsCostTheTitanByRegionUnlessDisabled() {
			class_1588 zombie = zombie();
			assertTrue(titan.method_5643(hit(zombie), 8));
			// Leg hit: 300 − 8 × 0.75 = 294.
			assertEquals(294, titan.method_6032());
			assertTrue(titan.method_5643(hit(zombie, 3, 8, 0), 8));
			assertEquals(286, titan.method_6032());
			titan.method_5643(hit(spawn(new class_3222(world), 3, 0, 0)), 8);
			// A player's hit on a bare region takes the normal path and costs the full 8.
			assertEquals(278, titan.method_6032());
			DaotMobDamageConfig.get().enabled = false;
			assertFalse(titan.method_5643(hit(zombie), 8));
			assertEquals(278, titan.method_6032());
		}

		@Test
		void mobHitOnTheRiderCostsTheTitanInstead() {
			class_3222 rider = rider(titan);
			assertTrue(rider.method_5643(hit(zombie()), 4));
			assertEquals(20, rider.method_6032());
			// The rider keeps 20; the titan loses 4 × 0.75 = 3 as a leg hit.
			assertEquals(297, titan.method_6032());
		}

		@Test
		void titanRegeneratesAfterTheDelayUpToItsMaxHealth() {
			titan.method_5643(hit(zombie()), 40);
			tick(titan, 199);
			// 40 on the legs costs 30; 199 ticks is one short of the 200-tick delay.
			assertEquals(270, titan.method_6032());
			tick(titan, 20);
			// Twenty ticks of 0.05 add 1; the 1000 after stop at max health.
			assertEquals(271, titan.method_6032(), 0.01);
			tick(titan, 1000);
			assertEquals(300, titan.method_6032());
		}

		@Test
		void explosionsDoNothingOnlyWhileTheTitanIsNew() {
			class_1588 creeper = zombie();
			// Within the first 40 ticks the explosion is ignored; afterwards the same hit costs 8
			// × 0.75.
			assertFalse(titan.method_5643(explosion(creeper), 8));
			assertEquals(300, titan.method_6032());
			tick(titan, 40);
			assertTrue(titan.method_5643(explosion(creeper), 8));
			assertEquals(294, titan.method_6032());
		}
	}

	@Nested
	class Nape {
		final WarhammerTitanNapeEntity nape = spawn(new WarhammerTitanNapeEntity(world, titan), 0, 13, -2);
		final class_3222 rider = rider(titan);
		final class_3222 player = spawn(new class_3222(world), 0, 13, -4);

		@Test
		void napeHitPiercesTheRiderByHealthBandOncePerCooldown() {
			assertTrue(nape.method_5643(hit(player), 40));
			// Full health: min(40 × 0.5 − 1, 8) = 8 pierced; the next hit falls in the 20-tick
			// cooldown.
			assertEquals(12, rider.method_6032());
			nape.method_5643(hit(player), 40);
			assertEquals(12, rider.method_6032());
			tick(rider, 20);
			rider.method_6033(10);
			nape.method_5643(hit(player), 20);
			// At 10/20, mid ratio: 20 × 0.35 − 1 = 6.
			assertEquals(4, rider.method_6032(), 0.001);
			tick(rider, 20);
			rider.method_6092(new class_1293(class_1294.field_5907, 200, 0));
			nape.method_5643(hit(player), 10);
			// At 4/20, low ratio with Resistance I: (10 × 0.2 − 1) × 0.8 = 0.8.
			assertEquals(3.2f, rider.method_6032(), 0.001);
		}

		@Test
		void ridersExplosionOnTheNapeIsBlocked() {
			tick(nape, 40);
			// The rider's explosion is blocked even past the 40-tick grace; the outside player's
			// lands on the titan.
			assertFalse(nape.method_5643(explosion(rider), 10));
			assertEquals(300, titan.method_6032());
			assertTrue(nape.method_5643(explosion(player), 10));
			assertEquals(290, titan.method_6032());
		}

		@Test
		void hitOnTheTitanNearTheNapeReachesTheNape() {
			titan.method_5643(hit(player, 0, 12, -3), 10);
			// Squared distance 2 from the nape, within 3² = 9, so the nape takes it and pierces 10
			// × 0.5 − 1 = 4.
			assertEquals(16, rider.method_6032());
			tick(rider, 20);
			titan.method_5643(hit(player, 0, 12, 3), 10);
			assertEquals(16, rider.method_6032());
			// At (0, 12, 3) the squared distance is 26, so the titan takes it; with the first hit,
			// passed on by the nape, that is 300 − 20.
			assertEquals(280, titan.method_6032());
		}

		@Test
		void onlyAHitAtTheBreakDamageBreaksTheWarhammerCable() {
			// One tick records the cable from the titan to the nape.
			titan.method_5773();
			titan.method_5643(hit(player, 0.5, 6, -1), 9);
			// 9 is under the break threshold of 10, and the point is too far from the nape for the
			// fallback.
			assertEquals(20, rider.method_6032());
			titan.method_5643(hit(player, 0.5, 6, -1), 10);
			// At 10 the point, about 0.5 from the cable, reaches the nape and pierces 4.
			assertEquals(16, rider.method_6032());
		}
	}

	@Nested
	class Armor {
		final ArmoredTitanEntity armored = spawn(new ArmoredTitanEntity(world), 0, 0, 0);
		final class_1588 zombie = zombie();

		@Test
		void regionArmorTakesHitsUntilItCracksAndWeakHitsOnlyDeflect() {
			for (int i = 0; i < 7; i++) {
				// Seven leg hits of 8 take the leg armor from 60 to 4, health untouched.
				assertFalse(armored.method_5643(hit(zombie), 8));
			}
			for (int i = 0; i < 3; i++) {
				// Below the minimum raw damage of 4, so deflected at no cost.
				armored.method_5643(hit(zombie), 3);
			}
			assertEquals(0, DaotMobDamageHooks.getArmoredArmorBreakMask(armored));
			armored.method_5643(hit(spawn(new class_3222(world), 3, 0, 0)), 8);
			assertEquals(300, armored.method_6032());
			// The player's hit still goes to the intact leg armor, cracking it (4 − 8 < 0), so
			// only bit 8 is set and health is unchanged.
			assertEquals(8, DaotMobDamageHooks.getArmoredArmorBreakMask(armored));
			assertTrue(armored.method_5643(hit(zombie), 8));
			assertEquals(294, armored.method_6032());
		}

		@Test
		void eyeIsShieldedUntilTheHeadArmorCracks() {
			ArmoredTitanEyeEntity eye = spawn(new ArmoredTitanEyeEntity(world, armored), 0, 14, 1);
			class_3222 player = spawn(new class_3222(world), 0, 14, 3);
			for (int i = 0; i < 5; i++) {
				assertFalse(eye.method_5643(hit(player), 8));
			}
			assertEquals(300, armored.method_6032());
			// Five hits of 8 spend the 40 head armor, setting bit 1.
			assertEquals(1, DaotMobDamageHooks.getArmoredArmorBreakMask(armored));
			assertTrue(eye.method_5643(hit(player), 8));
			// Once the head armor is cracked, the eye passes the full 8 on.
			assertEquals(292, armored.method_6032());
		}

		@Test
		void crackTextureIsDrawnOverTheCrackedRegionsBonesOnly() {
			DaotMobDamageConfig.get().armoredHeadArmorHp = 4;
			DaotMobDamageConfig.get().armoredBodyArmorHp = 4;
			armored.method_5643(hit(zombie, 0, 14, 2), 4);
			armored.method_5643(hit(zombie, 0, 8, 2), 4);
			ArmoredTitanRenderer renderer = new ArmoredTitanRenderer(new class_5617.class_5618());
			renderer.render(armored);
			// Head and body cracked, so only their bones get the crack texture.
			assertEquals(Set.of("Head", "mouth_upper", "eye_hitbox", "main", "up", "upper_up", "arm_l", "forearm_l", "hand_l"), renderer.drawn.keySet());
			class_2960 crack = class_2960.method_60655("shifter_titan_rebalance", "textures/entity/armored_armor_cracks.png");
			assertEquals(Set.of(crack), Set.copyOf(renderer.drawn.values()));
		}
	}

	@Nested
	class Rider {
		/** How many of the defeat penalty's two parts, the effect and the defeated mark, reach the rider. */
		int penaltiesOnDefeatWithRiderAt(float health) {
			WarhammerTitanEntity defeated = spawn(new WarhammerTitanEntity(world), 0, 0, 0);
			class_3222 rider = rider(defeated);
			rider.method_6033(health);
			defeated.method_5643(hit(zombie()), 400);
			return (rider.method_6112(class_1294.field_5909) != null ? 1 : 0) + (DefeatedCarryTracker.DEFEATED.contains(rider.method_5667()) ? 1 : 0);
		}

		@Test
		void defeatPenaltyReachesOnlyASeverelyHurtRiderWhileGated() {
			// At the threshold of 6 the gate withholds both parts at 6.5 and lets both through at
			// 6; with the gate off any health gets them.
			assertEquals(0, penaltiesOnDefeatWithRiderAt(6.5f));
			assertEquals(2, penaltiesOnDefeatWithRiderAt(6));
			DaotMobDamageConfig.get().enableTitanHpBreakPenaltyHealthGate = false;
			assertEquals(2, penaltiesOnDefeatWithRiderAt(20));
		}

		List<Long> hearts() {
			class_332 context = new class_332(320, 240);
			new class_329().method_1753(context, null);
			return Stream.of("container", "full", "half")
					.map(sprite -> context.drawn.stream().filter(class_2960.method_60656("hud/heart/" + sprite)::equals).count()).toList();
		}

		@Test
		void hudDrawsTheRidersHeartsOnlyWhileRidingALiveTitan() {
			class_746 player = spawn(new class_746(world), 0, 12, 0);
			player.method_6033(7);
			class_310.method_1551().field_1724 = player;
			assertEquals(List.of(0L, 0L, 0L), hearts());
			player.method_5804(titan);
			// Health 7 draws 10 containers, 3 full and 1 half heart.
			assertEquals(List.of(10L, 3L, 1L), hearts());
			titan.method_6033(0);
			assertEquals(List.of(0L, 0L, 0L), hearts());
		}

		@Test
		void aggroPulseTurnsHostileMobsFromTheRiderToTheTitan() {
			class_3222 rider = rider(titan);
			class_1588 zombie = zombie();
			class_1308 pig = spawn(new class_1308(class_1299.field_6093, world), 2, 0, 2);
			zombie.method_5980(rider);
			pig.method_5980(rider);
			tick(titan, 19);
			assertSame(rider, zombie.method_5968());
			titan.method_5773();
			// The 20th tick of age is the first pulse; the pig, though targeting the rider, is
			// admitted by no rule.
			assertSame(titan, zombie.method_5968());
			assertSame(rider, pig.method_5968());
		}
	}
}
