// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();

	public static class_310 method_1551() { return INSTANCE; }
}
