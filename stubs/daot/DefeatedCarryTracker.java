// Stand-in for the daot mod's DefeatedCarryTracker.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class DefeatedCarryTracker {
	public static final Set<UUID> DEFEATED = new HashSet<>();

	public static void markDefeated(UUID rider) { DEFEATED.add(rider); }
}
