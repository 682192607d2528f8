// Stand-in for Minecraft's TameableEntity (class_1321).
package net.minecraft;

public abstract class class_1321 extends class_1308 {
	protected class_1321(class_1299 type, class_1937 world) { super(type, world); }
}
