// Stand-in for Minecraft's Angerable (class_5354).
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
	UUID method_29508();
}
