// Stand-in for Minecraft's DrawContext (class_332).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<class_2960> drawn = new ArrayList<>();
	private final int width;
	private final int height;

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int method_51421() { return width; }
	public int method_51443() { return height; }
	/**
	 * Records the sprite instead of drawing it.
	 */
	public void method_52706(class_2960 sprite, int x, int y, int width, int height) { drawn.add(sprite); }
}
