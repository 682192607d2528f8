// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public final class class_1299 {
	public static final class_1299 field_6051 = new class_1299(class_1311.field_6302, 1.95f, 20); // zombie
	public static final class_1299 field_6093 = new class_1299(class_1311.field_6294, 0.9f, 10); // pig
	public static final class_1299 field_6097 = new class_1299(class_1311.field_17715, 1.8f, 20); // player
	private final class_1311 group;
	final float height;
	final float health;

	/**
	 * Minecraft keeps max health in attributes, not in the entity type.
	 */
	public class_1299(class_1311 group, float height, float health) {
		this.group = group;
		this.height = height;
		this.health = health;
	}

	public class_1311 method_5891() { return group; }
}
