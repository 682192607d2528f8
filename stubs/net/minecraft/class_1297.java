// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
	private final class_1299 type;
	private final class_1937 world;
	private final UUID uuid = UUID.randomUUID();
	private final List<class_1297> passengers = new ArrayList<>();
	private final class_2945 tracker;
	private class_1297 vehicle;
	private class_243 pos = new class_243(0, 0, 0);
	private float yaw;
	public int field_6012;

	public class_1297(class_1299 type, class_1937 world) {
		this.type = type;
		this.world = world;
		class_2945.class_9222 builder = new class_2945.class_9222();
		method_5693(builder);
		tracker = builder.method_56911();
	}

	protected void method_5693(class_2945.class_9222 builder) {}
	public void method_5773() { field_6012++; }
	public boolean method_5805() { return true; }
	public class_1299 method_5864() { return type; }
	public class_1937 method_37908() { return world; }
	public UUID method_5667() { return uuid; }
	public class_2945 method_5841() { return tracker; }
	public class_243 method_19538() { return pos; }
	public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }
	public float method_36454() { return yaw; }
	/**
	 * This gives only the simple class name, while Minecraft's toString also gives the entity's
	 * name, world and position.
	 */
	@Override public String toString() { return getClass().getSimpleName(); }
	public float method_17682() { return type.height; }
	public class_1297 method_5854() { return vehicle; }
	public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }

	/**
	 * Riding always succeeds here, with no checks and no leaving of an earlier vehicle, while
	 * Minecraft's startRiding can refuse.
	 */
	public boolean method_5804(class_1297 vehicle) {
		this.vehicle = vehicle;
		return vehicle.passengers.add(this);
	}

	public void method_5848() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}
}
