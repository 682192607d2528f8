// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618).
package net.minecraft;

public interface class_5617 {
	class class_5618 {}
}
