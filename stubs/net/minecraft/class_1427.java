// Stand-in for Minecraft's GolemEntity (class_1427).
package net.minecraft;

public abstract class class_1427 extends class_1308 {
	protected class_1427(class_1299 type, class_1937 world) { super(type, world); }
}
