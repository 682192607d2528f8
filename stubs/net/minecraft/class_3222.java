// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(class_1937 world) { super(world); }
	@Override public boolean method_5643(class_1282 source, float amount) { return super.method_5643(source, amount); }
}
