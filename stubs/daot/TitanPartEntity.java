// Stand-in for the daot mod's titan parts: a player's hit costs their titan.
package daot;

import net.minecraft.*;

public abstract class TitanPartEntity extends class_1309 {
	private final class_1309 titan;

	protected TitanPartEntity(class_1937 world, class_1309 titan) {
		super(new class_1299(class_1311.field_17715, 1, 20), world);
		this.titan = titan;
	}

	protected boolean hitTitan(class_1282 source, float amount) {
		if (!(source.method_5529() instanceof class_1657)) {
			return false;
		}
		titan.method_6033(titan.method_6032() - amount);
		return true;
	}
}
