// Stand-in for the daot mod's Warhammer Titan's nape.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class WarhammerTitanNapeEntity extends TitanPartEntity {
	public WarhammerTitanNapeEntity(class_1937 world, class_1309 titan) { super(world, titan); }
	@Override public boolean method_5643(class_1282 source, float amount) { return hitTitan(source, amount); }
}
