/*
 * Builds a one-chunk bee village. The origin is snapped to its chunk corner, the ground height is
 * read at the chunk center, and one of eight styles is picked; the Palette for that style supplies
 * most structural blocks. The method then levels a 16 by 16 ground layer, clears headroom and
 * calls the builder methods in a fixed order. Each builder writes straight into the world through
 * set, so a later piece overwrites an earlier one where they overlap. When the height check fails,
 * the method returns false before writing any block.
 */
package ellanix;

import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public class VerdantVillageFeature extends class_3031<class_3111> {
    public VerdantVillageFeature(Codec<class_3111> codec) {
        super(codec);
    }

    /**
     * Returns true once the village is written; the height check is the only rejection.
     */
    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();

        // Align the village to the containing chunk
        int originX = (origin.method_10263() >> 4) << 4;
        // Shifting right then left by 4 clears the low four bits, which rounds toward negative
        // infinity: x = 37 gives 32 and x = -5 gives -16, so the village always starts on a chunk
        // corner.
        int originZ = (origin.method_10260() >> 4) << 4;
        // Height is sampled at the chunk center and lowered by one, so the ground layer replaces
        // the top surface block instead of sitting on it.
        int y = world.method_8624(class_2902.class_2903.field_13194, originX + 8, originZ + 8) - 1;
        // Rejects sites within 4 blocks of the lower world limit or 12 of the upper. This keeps
        // the clearing, which reaches y + 8, and the tallest pieces at y + 6 inside the world.
        if (y < world.method_31607() + 4 || y > world.method_31600() - 12) {
            return false;
        }

        // The style is always 0 to 7, even for negative coordinates. Example: origin (37, 20) with
        // a random roll of 5 gives 1147 + 340 + 5 = 1492, and 1492 mod 8 = 4.
        int styleId = Math.floorMod(origin.method_10263() * 31 + origin.method_10260() * 17 + random.method_43048(11), 8);
        Palette palette = Palette.forStyle(styleId);

        // Every column of the chunk gets the palette ground block at y, and up to eight blocks
        // above it are emptied so terrain does not bury the buildings. Cells that are already
        // empty are skipped.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2338 ground = new class_2338(originX + x, y, originZ + z);
                set(world, ground, palette.ground);
                for (int clear = 1; clear <= 8; clear++) {
                    class_2338 above = ground.method_10086(clear);
                    if (!world.method_8320(above).method_26215()) {
                        set(world, above, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // The path cross goes first, so later pieces overwrite it. The garden replaces the path at
        // x = 8, and the hive blocks placed last replace the plaza floor at the center.
        buildPathCross(world, originX, y, originZ, palette);
        // Huts sit at offsets 1 and 10. With the one-block roof overhang they span 0 to 6 or 9 to
        // 15 and stay inside the chunk. Only the first hut has no upper story.
        buildHut(world, originX + 1, y + 1, originZ + 1, palette, false);
        buildHut(world, originX + 10, y + 1, originZ + 1, palette, true);
        buildHut(world, originX + 1, y + 1, originZ + 10, palette, true);
        buildMarketStall(world, originX + 10, y + 1, originZ + 10, palette);
        // The garden covers x 5 to 8 and z 10 to 13, between the third hut and the stall.
        buildGarden(world, originX + 5, y + 1, originZ + 10, palette, styleId);
        // The tree sits at (12, 6). Its leaves reach x 10 to 14 and z 4 to 8 from y + 4 up, so
        // they can overwrite the corner hut's roof layer.
        buildVillageTree(world, originX + 12, y + 1, originZ + 6, palette);

        set(world, new class_2338(originX + 8, y + 1, originZ + 8), VerdantHivecraft.HIVE_HEART.method_9564());
        set(world, new class_2338(originX + 8, y + 2, originZ + 8), class_2246.field_16541.method_9564());
        set(world, new class_2338(originX + 7, y + 1, originZ + 8), class_2246.field_20422.method_9564());
        set(world, new class_2338(originX + 9, y + 1, originZ + 8), class_2246.field_20421.method_9564());
        return true;
    }

    /**
     * Lays a one-block path along x = 8 and z = 8 across the whole chunk at y + 1. It then covers
     * the 5 by 5 plaza from 6 to 10 on both axes with floor, which replaces the path where the two
     * meet.
     */
    private static void buildPathCross(class_5281 world, int originX, int y, int originZ, Palette p) {
        for (int i = 0; i < 16; i++) {
            set(world, new class_2338(originX + 8, y + 1, originZ + i), p.path);
            set(world, new class_2338(originX + i, y + 1, originZ + 8), p.path);
        }
        for (int x = 6; x <= 10; x++) {
            for (int z = 6; z <= 10; z++) {
                set(world, new class_2338(originX + x, y + 1, originZ + z), p.floor);
            }
        }
    }

    private static void buildHut(class_5281 world, int x, int y, int z, Palette p, boolean secondFloor) {
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                set(world, new class_2338(x + dx, y, z + dz), p.floor);
                // Border cells get two-high walls, wood at y + 1 and the wall block at y + 2. The
                // two blocks cleared afterwards at dx = 2, dz = 4 form a doorway on the +z side.
                boolean border = dx == 0 || dx == 4 || dz == 0 || dz == 4;
                if (border) {
                    set(world, new class_2338(x + dx, y + 1, z + dz), p.wood);
                    set(world, new class_2338(x + dx, y + 2, z + dz), p.wall);
                }
            }
        }
        set(world, new class_2338(x + 2, y + 1, z + 4), class_2246.field_10124.method_9564());
        set(world, new class_2338(x + 2, y + 2, z + 4), class_2246.field_10124.method_9564());
        // The roof at y + 3 is a 7 by 7 slab from -1 to 5, overhanging the walls by one block on
        // every side.
        for (int dx = -1; dx <= 5; dx++) {
            for (int dz = -1; dz <= 5; dz++) {
                set(world, new class_2338(x + dx, y + 3, z + dz), p.roof);
            }
        }
        // The upper story is a ring of roof blocks at y + 4 with the accent block at y + 5 over
        // the center.
        if (secondFloor) {
            for (int dx = 0; dx < 5; dx++) {
                for (int dz = 0; dz < 5; dz++) {
                    if (dx == 0 || dx == 4 || dz == 0 || dz == 4) {
                        set(world, new class_2338(x + dx, y + 4, z + dz), p.roof);
                    }
                }
            }
            set(world, new class_2338(x + 2, y + 5, z + 2), p.accent);
        }
        set(world, new class_2338(x + 1, y + 1, z + 1), class_2246.field_9980.method_9564());
        set(world, new class_2338(x + 3, y + 1, z + 1), class_2246.field_16328.method_9564());
        set(world, new class_2338(x + 2, y + 1, z + 2), class_2246.field_10336.method_9564());
    }

    private static void buildMarketStall(class_5281 world, int x, int y, int z, Palette p) {
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                set(world, new class_2338(x + dx, y, z + dz), p.floor);
                // The three nested tests reduce to the four corners, where two-block wood posts
                // stand.
                if (dx == 0 || dx == 4 || dz == 0 || dz == 4) {
                    if (dx == 0 || dx == 4) {
                        if (dz == 0 || dz == 4) {
                            set(world, new class_2338(x + dx, y + 1, z + dz), p.wood);
                            set(world, new class_2338(x + dx, y + 2, z + dz), p.wood);
                        }
                    }
                }
                // The roof at y + 3 is a plus shape of nine blocks along the middle row and
                // column, not a full cover.
                if (dx == 2 || dz == 2) {
                    set(world, new class_2338(x + dx, y + 3, z + dz), p.roof);
                }
            }
        }
        set(world, new class_2338(x + 1, y + 1, z + 2), class_2246.field_21211.method_9564());
        set(world, new class_2338(x + 2, y + 1, z + 2), class_2246.field_21212.method_9564());
        set(world, new class_2338(x + 3, y + 1, z + 2), class_2246.field_16328.method_9564());
    }

    private static void buildGarden(class_5281 world, int x, int y, int z, Palette p, int styleId) {
        // The crop index is styleId times 13, wrapped to the array length; with five crops, style
        // 3 gives 39 mod 5 = 4. QUEEN_CROPS must be non-empty, or floorMod throws
        // ArithmeticException.
        class_2680 crop = VerdantHivecraft.QUEEN_CROPS[Math.floorMod(styleId * 13, VerdantHivecraft.QUEEN_CROPS.length)].method_9564();
        // Soil goes at y - 1, replacing the ground layer. The 4 by 4 top is a checkerboard: even
        // dx + dz takes the crop and odd takes the palette flower, eight of each.
        for (int dx = 0; dx < 4; dx++) {
            for (int dz = 0; dz < 4; dz++) {
                set(world, new class_2338(x + dx, y - 1, z + dz), p.gardenSoil);
                set(world, new class_2338(x + dx, y, z + dz), (dx + dz) % 2 == 0 ? crop : p.flower);
            }
        }
    }

    /**
     * The trunk runs from y to y + 4. Leaf layers start at dy = 3, so they surround the top two
     * logs, and the top layer at dy = 5 caps the trunk.
     */
    private static void buildVillageTree(class_5281 world, int x, int y, int z, Palette p) {
        for (int dy = 0; dy < 5; dy++) {
            set(world, new class_2338(x, y + dy, z), p.wood);
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = 3; dy <= 5; dy++) {
                    // Layers 3 and 4 fill the 5x5 around the trunk, which keeps its logs; the +1
                    // on the top layer drops its four corners.
                    if ((dx != 0 || dz != 0 || dy == 5) && Math.abs(dx) + Math.abs(dz) + (dy == 5 ? 1 : 0) <= 4) {
                        set(world, new class_2338(x + dx, y + dy, z + dz), p.leaves);
                    }
                }
            }
        }
    }

    private static void set(class_5281 world, class_2338 pos, class_2680 state) {
        // Flag 2 sends the change to clients without triggering neighbor block updates.
        world.method_8652(pos, state, 2);
    }

    /**
     * Ground and gardenSoil always get the same soil state, and path is always honeycomb bricks.
     * The other fields vary by style.
     */
    private record Palette(
            class_2680 ground,
            class_2680 path,
            class_2680 floor,
            class_2680 wall,
            class_2680 roof,
            class_2680 wood,
            class_2680 leaves,
            class_2680 accent,
            class_2680 gardenSoil,
            class_2680 flower
    ) {
        static Palette forStyle(int styleId) {
            // Styles 3, 4 and 7 use polluted soil. Parity picks the floor, roof, wood, leaves and
            // accent, and divisibility by 3 (styles 0, 3 and 6) picks the wall.
            boolean corrupted = styleId == 3 || styleId == 4 || styleId == 7;
            class_2680 soil = (corrupted ? VerdantHivecraft.POLLUTED_GARDEN_SOIL : VerdantHivecraft.POLLINATED_GARDEN_SOIL).method_9564();
            class_2680 floor = styleId % 2 == 0 ? VerdantHivecraft.HIVE_PLANKS.method_9564() : class_2246.field_10360.method_9564();
            class_2680 wall = styleId % 3 == 0 ? class_2246.field_10143.method_9564() : class_2246.field_10519.method_9564();
            class_2680 roof = styleId % 2 == 0 ? class_2246.field_21212.method_9564() : VerdantHivecraft.WAXWOOD_LEAVES.method_9564();
            class_2680 wood = styleId % 2 == 0 ? VerdantHivecraft.SUNFRUIT_LOG.method_9564() : VerdantHivecraft.WAXWOOD_LOG.method_9564();
            class_2680 leaves = styleId % 2 == 0 ? VerdantHivecraft.SUNFRUIT_LEAVES.method_9564() : VerdantHivecraft.WAXWOOD_LEAVES.method_9564();
            class_2680 accent = styleId % 2 == 0 ? VerdantHivecraft.POLLEN_ALTAR.method_9564() : VerdantHivecraft.HIVE_HEART.method_9564();
            // Styles 0 and 7 both fall through to the default flower.
            class_2680 flower = switch (styleId) {
                case 1 -> VerdantHivecraft.CHORUS_ORCHID.method_9564();
                case 2 -> VerdantHivecraft.CRYSTAL_SPORE_MUSHROOM.method_9564();
                case 3 -> VerdantHivecraft.EMBERCAP_MUSHROOM.method_9564();
                case 4 -> VerdantHivecraft.STINGER_PUFFBALL.method_9564();
                case 5 -> VerdantHivecraft.SUNSPORE_LILY.method_9564();
                case 6 -> VerdantHivecraft.ROYAL_VEIL_MUSHROOM.method_9564();
                default -> VerdantHivecraft.GLIMMER_BLOOM.method_9564();
            };
            return new Palette(
                    soil,
                    VerdantHivecraft.HONEYCOMB_BRICKS.method_9564(),
                    floor,
                    wall,
                    roof,
                    wood,
                    leaves,
                    accent,
                    soil,
                    flower
            );
        }
    }
}
