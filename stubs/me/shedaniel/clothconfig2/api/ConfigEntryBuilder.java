// Stand-in for Cloth Config's ConfigEntryBuilder: fields with a value, bounds and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
	public Field<Boolean> startBooleanToggle(class_2561 name, boolean value) { return new Field<>(name, value); }
	public Field<Integer> startIntField(class_2561 name, int value) { return new Field<>(name, value); }
	public Field<Float> startFloatField(class_2561 name, float value) { return new Field<>(name, value); }
	public Field<Double> startDoubleField(class_2561 name, double value) { return new Field<>(name, value); }

	public static final class Field<T extends Comparable<T>> {
		final class_2561 name;
		T value;
		private T min;
		private T max;
		private Consumer<T> saveConsumer;

		private Field(class_2561 name, T value) {
			this.name = name;
			this.value = value;
		}

		public Field<T> build() { return this; }
		/**
		 * The default is dropped here, while Cloth Config keeps it for the entry's reset button.
		 */
		public Field<T> setDefaultValue(T defaultValue) { return this; }

		public Field<T> setMin(T min) {
			this.min = min;
			return this;
		}

		public Field<T> setMax(T max) {
			this.max = max;
			return this;
		}

		public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		boolean inBounds() { return (min == null || value.compareTo(min) >= 0) && (max == null || value.compareTo(max) <= 0); }
		void save() { saveConsumer.accept(value); }
	}
}
