// Stand-in for the daot mod's Armored Titan's eye.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class ArmoredTitanEyeEntity extends TitanPartEntity {
	public ArmoredTitanEyeEntity(class_1937 world, class_1309 titan) { super(world, titan); }
	@Override public boolean method_5643(class_1282 source, float amount) { return hitTitan(source, amount); }
}
