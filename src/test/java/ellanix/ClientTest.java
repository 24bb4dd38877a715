/*
 * Drives the client side on a started Game: the origin picker a new player gets, the packet behind
 * it, and the renderers that VerdantHivecraftClient registered. Renderers are built from the
 * registry's factories and drawn into a RecordingVertexConsumerProvider. Textures, render layers,
 * box counts and scales are then checked from the recorded vertices. assertScaledRender gets width
 * and height factors by measuring a render against the same model drawn with no transform.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.ToDoubleFunction;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_922;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.client.RecordingVertexConsumer;
import standin.client.RecordingVertexConsumerProvider;

class ClientTest {

    @Test
    void newPlayerChoosesOriginOnThePickerScreen() {
        Game game = Game.start();
        class_3222 player = game.join("Picker");
        class_310 client = class_310.method_1551();
        // One tick after joining, the picker is already the client's open screen.
        game.tick(1);

        assertEquals("Choose Verdant Genetics and Looks", client.currentScreen.getTitle().getString());
        List<class_4185> buttons = buttons(client);
        // Confirm sits at index 0, the genetics buttons start at index 1 and the look buttons at
        // index 6, as the offsets below show.
        assertEquals(10, buttons.size());
        assertEquals("Confirm origin", buttons.get(0).getMessage().getString());

        buttons.get(1 + 2).onPress();          // genetics 2: Moonlit Nocturne
        buttons(client).get(6 + 1).onPress();  // look 1: Verdant Floral
        // The pressed genetics button's label now names the choice.
        assertTrue(buttons(client).get(3).getMessage().getString().contains("Moonlit Nocturne"));
        buttons(client).get(0).onPress();      // Confirm origin
        // Confirming closes the screen, and the choice reaches the server on the following tick.
        assertNull(client.currentScreen);
        game.tick(1);

        assertEquals(1, score(player, "vh_origin_chosen"));
        assertEquals(2, score(player, "vh_origin_genes"));
        assertEquals(1, score(player, "vh_origin_look"));
        // The evolution path score follows the genetics choice, 2.
        assertEquals(2, score(player, "vh_evolution_path"));
        // The starting kit for this choice is 2 honeycomb cells, 1 royal jelly and 2 night bee
        // larvae.
        assertEquals(2, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        assertEquals(1, count(player, VerdantHivecraft.ROYAL_JELLY));
        assertEquals(2, count(player, VerdantHivecraft.NIGHT_BEE_LARVA));

        // A second choice is ignored: nothing changes and no second kit is given.
        class_2540 buf = PacketByteBufs.create();
        // Genes 4 and look 3 differ from the stored 2 and 1, so any update would show in the
        // scores below. The packet goes straight through ClientPlayNetworking rather than through
        // the screen.
        buf.method_10804(4);
        buf.method_10804(3);
        ClientPlayNetworking.send(VerdantPlayerOrigin.CHOOSE_ORIGIN_PACKET, buf);
        game.tick(1);
        assertEquals(2, score(player, "vh_origin_genes"));
        assertEquals(1, score(player, "vh_origin_look"));
        assertEquals(2, count(player, VerdantHivecraft.HONEYCOMB_CELL));
        assertEquals(1, count(player, VerdantHivecraft.ROYAL_JELLY));
    }

    @Test
    void beeAndWaspRenderersDrawWithTheirTextureAndProfileScale() {
        Game game = Game.start();

        HiveForagerBeeEntity forager = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(game.world());
        forager.method_5665(class_2561.method_43470("Amber"));
        class_922<?, ?> foragerRenderer = renderer(VerdantHivecraft.HIVE_FORAGER_BEE);
        assertScaledRender(foragerRenderer, forager, "hive_forager_bee_amber.png",
                VerdantBeeModelRenderer.BeeProfile.FORAGER.scale, VerdantBeeModelRenderer.BeeProfile.FORAGER.heightScale);

        NightGuardianBeeEntity guardian = VerdantHivecraft.NIGHT_GUARDIAN_BEE.method_5883(game.world());
        class_922<?, ?> guardianRenderer = renderer(VerdantHivecraft.NIGHT_GUARDIAN_BEE);
        // The night guardian's texture ends in a suffix the test cannot fix in advance. Only the
        // prefix is checked, and the file name read from the renderer is passed on.
        String guardianTexture = texture(guardianRenderer, guardian).method_12832();
        assertTrue(guardianTexture.startsWith("textures/entity/night_guardian_bee_"), guardianTexture);
        assertScaledRender(guardianRenderer, guardian, guardianTexture.substring("textures/entity/".length()),
                VerdantBeeModelRenderer.BeeProfile.NIGHT_GUARDIAN.scale, VerdantBeeModelRenderer.BeeProfile.NIGHT_GUARDIAN.heightScale);

        class_1297 ember = VerdantHivecraft.EMBER_WASP.method_5883(game.world());
        // The ember wasp uses the polluted wasp's profile scale with its own texture.
        assertScaledRender(renderer(VerdantHivecraft.EMBER_WASP), ember, "ember_wasp.png",
                VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP.scale, VerdantBeeModelRenderer.BeeProfile.POLLUTED_WASP.heightScale);

        // The mod's own bee model draws the profile's parts; 32 body, wing, antenna and leg boxes and the stinger are
        // always drawn. A forager adds its 2 pollen sacs; a royal nurse the 4-box crown, 2 royal pouches and 2 armour
        // plates; a polluted wasp 2 mandibles, 2 armour plates, the dorsal plate and the tail plume.
        assertEquals(35, cuboids(foragerRenderer, forager));
        HiveForagerBeeEntity nurse = VerdantHivecraft.HIVE_FORAGER_BEE.method_5883(game.world());
        nurse.method_5665(class_2561.method_43470("Old Nurse Ivy"));
        // 33 always-drawn boxes plus a 4-box crown, 2 pouches and 2 plates gives 41, so the nurse
        // draws no pollen sacs.
        assertEquals(41, cuboids(foragerRenderer, nurse));
        // 33 plus 2 mandibles, 2 plates, the dorsal plate and the plume gives 39, so the frost
        // wasp draws the polluted wasp's parts.
        assertEquals(39, cuboids(renderer(VerdantHivecraft.FROST_WASP), VerdantHivecraft.FROST_WASP.method_5883(game.world())));
    }

    /** The boxes a render draws: six four-vertex faces each. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int cuboids(class_922 renderer, class_1297 entity) {
        RecordingVertexConsumerProvider provider = new RecordingVertexConsumerProvider();
        renderer.render(entity, 0.0F, 0.0F, new class_4587(), provider, 0xF000F0);
        // Counts only the vertices recorded for the cutout layer of the renderer's texture; at 24
        // per box, that gives the box count.
        return provider.vertices(class_1921.getEntityCutoutNoCull(texture(renderer, entity))).size() / 24;
    }

    @Test
    void larvaRendererUsesItsVariantTextureAndGrowthScale() {
        Game game = Game.start();
        HiveLarvaEntity larva = VerdantHivecraft.HIVE_LARVA.method_5883(game.world());
        class_2487 nbt = new class_2487();
        nbt.method_10569("VerdantVariant", 3);
        nbt.method_10569("VerdantGrowth", 2400);
        // The values are read through method_5749 from a tag, so variant 3 and growth 2400 are set
        // without ticking the larva.
        larva.method_5749(nbt);

        // Growth 2400 of 4800 is half grown: 0.72 + 0.5 * 0.44 wide, 0.72 + 0.5 * 0.28 high.
        assertScaledRender(renderer(VerdantHivecraft.HIVE_LARVA), larva, "hive_larva_crystal.png", 0.94F, 0.86F);
    }

    @Test
    void humanoidNpcRendererPicksNightOrLineTextureAndVariantScale() {
        Game game = Game.start();
        class_922<?, ?> renderer = renderer(VerdantHivecraft.HUMANOID_BEE_NPC);

        HumanoidBeeNpcEntity night = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(game.world());
        night.setVariant(20);
        night.setNocturnal(true);
        assertEquals(VerdantHivecraft.id("textures/entity/humanoid_bee_npc_night.png"), texture(renderer, night));

        // Variant 20: line slot 20 / 20 = 1 (azure), scale 0.94 + (20 % 9) * 0.012.
        HumanoidBeeNpcEntity day = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(game.world());
        day.setVariant(20);
        day.setNocturnal(false);
        // 20 % 9 = 2, and 0.94 + 2 * 0.012 = 0.964, on both axes.
        assertScaledRender(renderer, day, "humanoid_bee_npc_azure.png", 0.964F, 0.964F);
    }

    /**
     * Renders the entity, checks that its only layer is the cutout layer of the expected texture, and that the drawn
     * model is the renderer's model scaled by the given width and height factors (measured against the same model
     * drawn with no transform, in the pose the render left it).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertScaledRender(class_922 renderer, class_1297 entity, String textureFile, float width, float height) {
        class_2960 texture = VerdantHivecraft.id("textures/entity/" + textureFile);
        class_4587 matrices = new class_4587();
        RecordingVertexConsumerProvider provider = new RecordingVertexConsumerProvider();
        renderer.render(entity, 0.0F, 0.0F, matrices, provider, 0xF000F0);

        // An empty stack shows that the render popped every matrix it pushed.
        assertTrue(matrices.isEmpty());
        // The layer list must be exactly this one cutout layer; any second texture or layer fails.
        assertEquals(List.of(class_1921.getEntityCutoutNoCull(texture)), provider.layers());
        List<RecordingVertexConsumer.Vertex> drawn = provider.vertices(class_1921.getEntityCutoutNoCull(texture));
        assertFalse(drawn.isEmpty());

        RecordingVertexConsumer plain = new RecordingVertexConsumer();
        // Draws the renderer's model on a fresh, untransformed stack. The equal vertex counts
        // checked next mean the render drew the same parts.
        renderer.method_4038().method_2828(new class_4587(), plain, 0xF000F0, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        List<RecordingVertexConsumer.Vertex> model = plain.vertices();
        assertEquals(model.size(), drawn.size());
        // The factors are ratios of the x and y extents, within 0.001; for a half-grown larva the
        // width factor is 0.94.
        assertEquals(width, extent(drawn, RecordingVertexConsumer.Vertex::x) / extent(model, RecordingVertexConsumer.Vertex::x), 1.0E-3);
        assertEquals(height, extent(drawn, RecordingVertexConsumer.Vertex::y) / extent(model, RecordingVertexConsumer.Vertex::y), 1.0E-3);
    }

    private static double extent(List<RecordingVertexConsumer.Vertex> vertices, ToDoubleFunction<RecordingVertexConsumer.Vertex> axis) {
        // orElseThrow fails on an empty list; drawn was already checked to be non-empty.
        double min = vertices.stream().mapToDouble(axis).min().orElseThrow();
        double max = vertices.stream().mapToDouble(axis).max().orElseThrow();
        return max - min;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2960 texture(class_922 renderer, class_1297 entity) {
        return renderer.method_3931(entity);
    }

    /** The renderer the client initializer registered for the type, built as the game builds it. */
    private static class_922<?, ?> renderer(class_1299<?> type) {
        // Looks up the factory VerdantHivecraftClient registered and calls it with a new
        // class_5617.class_5618. assertInstanceOf fails unless the result is a class_922, and
        // returns it cast.
        class_5617<?> factory = EntityRendererRegistry.factories().get(type);
        return assertInstanceOf(class_922.class, factory.create(new class_5617.class_5618()));
    }

    private static List<class_4185> buttons(class_310 client) {
        List<class_364> children = client.currentScreen.children();
        // Every child is cast to class_4185, so a screen child of any other type throws.
        return children.stream().map(class_4185.class::cast).toList();
    }

    private static int score(class_3222 player, String objective) {
        // Reads the player's score, keyed by method_5820, on the named objective.
        return player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1126();
    }

    private static int count(class_3222 player, class_1792 item) {
        int total = 0;
        // Sums stack sizes over every slot of method_31548.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(item)) {
                total += player.method_31548().method_5438(slot).method_7947();
            }
        }
        return total;
    }
}
