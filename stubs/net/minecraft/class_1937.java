// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
	private final List<class_1297> entities = new ArrayList<>();

	public boolean method_8649(class_1297 entity) { return entities.add(entity); }

	/**
	 * Each entity's position is tested against the box here, while Minecraft tests bounding boxes.
	 */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(e -> box.method_1006(e.method_19538()) && filter.test(e)).toList();
	}

	public class_1657 method_18470(UUID uuid) {
		return entities.stream().filter(e -> e instanceof class_1657 && e.method_5667().equals(uuid)).map(class_1657.class::cast).findFirst().orElse(null);
	}
}
