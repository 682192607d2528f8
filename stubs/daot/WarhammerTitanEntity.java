// Stand-in for the daot mod's Warhammer Titan: only players hurt it; its death penalizes the rider.
package daot;

import net.minecraft.*;

public class WarhammerTitanEntity extends class_1309 {
	public static final class_1299 TYPE = new class_1299(class_1311.field_17715, 15, 300);

	public WarhammerTitanEntity(class_1937 world) { super(TYPE, world); }
	@Override protected void method_5693(class_2945.class_9222 builder) { super.method_5693(builder); }
	@Override public void method_5773() { super.method_5773(); }
	@Override public boolean method_5643(class_1282 source, float amount) { return source.method_5529() instanceof class_1657 && super.method_5643(source, amount); }

	@Override
	public void method_6078(class_1282 source) {
		if (method_31483() instanceof class_3222 rider) {
			rider.method_6092(new class_1293(class_1294.field_5909, 600, 2));
			DefeatedCarryTracker.markDefeated(rider.method_5667());
			rider.method_5848();
		}
	}
}
