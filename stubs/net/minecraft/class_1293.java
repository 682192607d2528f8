// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
	private final class_1291 effect;
	private final int amplifier;

	/**
	 * The duration is dropped here, while Minecraft keeps it and counts it down.
	 */
	public class_1293(class_1291 effect, int duration, int amplifier) {
		this.effect = effect;
		this.amplifier = amplifier;
	}

	public class_1291 method_5579() { return effect; }
	public int method_5578() { return amplifier; }
}
