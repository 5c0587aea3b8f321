/*
 * Keeps the client's discovered plushie variant ids in one static set, which setDiscovered
 * replaces wholesale while skipping null or blank ids.
 */
package wellavo.abv.client.discovery;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlushieDiscoveryClientCache {

	private static final Set<String> DISCOVERED = new HashSet<>();

	public static void setDiscovered(List<String> ids) {
		DISCOVERED.clear();

		for (String id : ids) {
			if (id == null || id.isBlank()) continue;
			// Ids are lower-cased so has() ignores case, and duplicates collapse, so count()
			// reports distinct ids.
			DISCOVERED.add(id.toLowerCase());
		}
	}

	public static boolean has(String variant) {
		return variant != null && DISCOVERED.contains(variant.toLowerCase());
	}

	public static int count() {
		return DISCOVERED.size();
	}

	public static void clear() {
		DISCOVERED.clear();
	}
}
