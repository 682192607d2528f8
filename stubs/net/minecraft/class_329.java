// Stand-in for Minecraft's InGameHud (class_329).
package net.minecraft;

public class class_329 {
	/**
	 * This draws nothing here, unlike Minecraft, which draws the whole HUD.
	 */
	public void method_1753(class_332 context, class_9779 tickCounter) {}
}
