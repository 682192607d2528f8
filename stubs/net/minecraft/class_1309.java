// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	private final Map<class_1291, class_1293> effects = new HashMap<>();
	private float health;

	public class_1309(class_1299 type, class_1937 world) {
		super(type, world);
		health = type.health;
	}

	public float method_6032() { return health; }
	public float method_6063() { return method_5864().health; }
	public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
	@Override public boolean method_5805() { return health > 0; }
	@Override public void method_5773() { super.method_5773(); }
	public void method_6078(class_1282 source) {}

	/**
	 * Damage comes straight off health here, with no armor, invulnerability ticks or damage-type
	 * rules as in Minecraft.
	 */
	public boolean method_5643(class_1282 source, float amount) {
		if (!method_5805()) {
			return false;
		}
		method_6033(health - amount);
		if (health <= 0) {
			method_6078(source);
		}
		return true;
	}

	public boolean method_6092(class_1293 effect) {
		effects.put(effect.method_5579(), effect);
		return true;
	}

	public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
}
