// Stand-in for Minecraft's client main: plays the host for a short scene with the mod loaded.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import daot.*;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import java.util.Collections;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

/**
 * Ignores its arguments and, unlike Minecraft's client main, starts no game: it builds the config
 * screen from the modmenu entrypoint, spawns a ridden titan with a zombie and players, then prints
 * the results of damage, renders and the HUD.
 */
public final class Main {
	public static void main(String[] args) {
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		ConfigBuilder.Screen screen = (ConfigBuilder.Screen)modMenu.getModConfigScreenFactory().create(null);
		System.out.println("Config screen " + screen.method_25440().getString() + ": " + screen.categories.keySet());

		class_1937 world = new class_1937();
		ArmoredTitanEntity titan = spawn(world, new ArmoredTitanEntity(world), 0, 0);
		ArmoredTitanNapeEntity nape = spawn(world, new ArmoredTitanNapeEntity(world, titan), 13, -2);
		class_3222 rider = spawn(world, new class_3222(world), 12, 0);
		class_746 clientRider = spawn(world, new class_746(world), 12, 0);
		rider.method_5804(titan);
		clientRider.method_5804(titan);
		class_310.method_1551().field_1724 = clientRider;
		class_1588 zombie = spawn(world, new class_1588(class_1299.field_6051, world), 0, 3);
		class_3222 player = spawn(world, new class_3222(world), 13, -4);
		zombie.method_5980(rider);
		for (int tick = 0; tick < 60; tick++) {
			titan.method_5773();
		}
		System.out.println("Armored titan (HP " + titan.method_6032() + ") ridden; after 60 ticks the zombie targets " + zombie.method_5968());

		ArmoredTitanRenderer renderer = new ArmoredTitanRenderer(new class_5617.class_5618());
		for (int hit = 1; hit <= 9; hit++) {
			titan.method_5643(new class_1282("mob", zombie, null), 8);
			renderer.render(titan);
			System.out.println("Zombie hits the legs for 8: titan HP " + titan.method_6032() + ", cracks drawn over " + renderer.drawn.keySet());
		}
		rider.method_5643(new class_1282("mob", zombie, null), 4);
		System.out.println("Zombie hits the rider for 4: rider HP " + rider.method_6032() + ", titan HP " + titan.method_6032());
		nape.method_5643(new class_1282("player", player, null), 10);
		System.out.println("Player hits the nape for 10: titan HP " + titan.method_6032() + ", rider HP " + rider.method_6032());

		class_332 context = new class_332(320, 240);
		new class_329().method_1753(context, null);
		System.out.println("HUD while riding draws " + context.drawn.stream().distinct().map(s -> Collections.frequency(context.drawn, s) + " " + s).toList());
	}

	private static <T extends class_1297> T spawn(class_1937 world, T entity, double y, double z) {
		entity.method_5814(0, y, z);
		world.method_8649(entity);
		return entity;
	}
}
