// Stand-in for TerraBlender's Regions: keeps the registered regions in order.
package terrablender.api;

import java.util.ArrayList;
import java.util.List;

public final class Regions {
    private static final List<Region> REGIONS = new ArrayList<>();

    private Regions() {
    }

    public static void register(Region region) {
        for (Region existing : REGIONS) {
            if (existing.getType() == region.getType() && existing.getName().equals(region.getName())) {
                throw new IllegalStateException("Region already registered: " + region.getName());
            }
        }
        REGIONS.add(region);
    }

    /** The regions registered for one type, in registration order. */
    public static List<Region> get(RegionType type) {
        return REGIONS.stream().filter(r -> r.getType() == type).toList();
    }
}
