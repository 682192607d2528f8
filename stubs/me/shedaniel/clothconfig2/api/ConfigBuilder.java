// Stand-in for Cloth Config's ConfigBuilder and screen: saving checks every entry's bounds first.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
	private class_2561 title;
	private Runnable savingRunnable;

	public static ConfigBuilder create() { return new ConfigBuilder(); }
	/**
	 * The parent screen is ignored here, while Cloth Config keeps it so that closing the built
	 * screen returns to it.
	 */
	public ConfigBuilder setParentScreen(class_437 parent) { return this; }
	public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
	public ConfigCategory getOrCreateCategory(class_2561 name) { return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory()); }
	public class_437 build() { return new Screen(this); }

	public ConfigBuilder setTitle(class_2561 title) {
		this.title = title;
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public static final class Screen extends class_437 {
		public final Map<String, ConfigCategory> categories;
		private final Runnable savingRunnable;

		private Screen(ConfigBuilder builder) {
			super(builder.title);
			categories = builder.categories;
			savingRunnable = builder.savingRunnable;
		}

		/** What a player types into an entry. */
		@SuppressWarnings("unchecked")
		public <T extends Comparable<T>> void edit(String category, String entry, T value) {
			((ConfigEntryBuilder.Field<T>)categories.get(category).entries.get(entry)).value = value;
		}

		/** The save button. */
		public boolean save() {
			if (!categories.values().stream().allMatch(c -> c.entries.values().stream().allMatch(ConfigEntryBuilder.Field::inBounds))) {
				return false;
			}
			categories.values().forEach(c -> c.entries.values().forEach(entry -> entry.save()));
			savingRunnable.run();
			return true;
		}
	}
}
