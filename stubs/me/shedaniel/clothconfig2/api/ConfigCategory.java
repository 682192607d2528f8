// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCategory {
	final Map<String, ConfigEntryBuilder.Field<?>> entries = new LinkedHashMap<>();

	public ConfigCategory addEntry(ConfigEntryBuilder.Field<?> entry) {
		// A repeated entry name replaces the earlier entry here, while Cloth Config's category
		// keeps both.
		entries.put(entry.name.getString(), entry);
		return this;
	}
}
