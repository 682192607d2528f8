// Stand-in for Minecraft's DamageTypeTags (class_8103).
package net.minecraft;

public final class class_8103 {
	public static final class_6862 field_42249 = new class_6862("is_explosion");
}
