// Stand-in for TerraBlender's RegionType: which dimension a region places biomes in.
package terrablender.api;

public enum RegionType {
    OVERWORLD,
    NETHER
}
