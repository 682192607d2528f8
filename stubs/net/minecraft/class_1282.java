// Stand-in for Minecraft's DamageSource (class_1282).
package net.minecraft;

import java.util.Set;

public class class_1282 {
	private final String name;
	private final class_1297 attacker;
	private final class_243 position;
	private final Set<class_6862> tags;

	/**
	 * Minecraft takes the name and tags from a registered damage type instead.
	 */
	public class_1282(String name, class_1297 attacker, class_243 position, class_6862... tags) {
		this.name = name;
		this.attacker = attacker;
		this.position = position;
		this.tags = Set.of(tags);
	}

	public String method_5525() { return name; }
	public class_1297 method_5529() { return attacker; }
	public class_243 method_5510() { return position != null || attacker == null ? position : attacker.method_19538(); }
	public boolean method_48789(class_6862 tag) { return tags.contains(tag); }
}
