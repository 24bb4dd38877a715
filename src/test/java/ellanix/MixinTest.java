/*
 * Checks that evolution scores enlarge a player's hitbox and pose sizes while other entities keep
 * their type's dimensions. It also checks that the player renderer switches to the Verdant skin,
 * draws the bee feature layer and scales the body, and that model parts hidden beforehand stay
 * hidden. setScore writes scoreboard objectives directly. render draws into a recording provider
 * so vertices can be read per render layer, and height measures their vertical span.
 */
package ellanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_1657;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_5617;
import net.minecraft.class_742;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.client.RecordingVertexConsumer;
import standin.client.RecordingVertexConsumerProvider;

class MixinTest {

    @Test
    void evolvedPlayerHitboxGrowsAndOtherEntitiesKeepTheirs() {
        Game game = Game.start();
        class_3222 player = game.join("Hitbox");
        // Dimensions are refreshed first so the captured width and height are the unevolved
        // baseline.
        player.method_18382();
        float width = player.getWidth();
        float height = player.getHeight();

        setScore(player, "vh_evolution_level", 20);
        setScore(player, "vh_evolution_xp", 4000);
        // The server tick refreshes the hitbox of a player who is not a queen (and reads the level from the XP).
        game.tick(1);
        // The expected shape is rebuilt from the same scores with the level the tick derived, so
        // the checks compare against its scale factors rather than fixed numbers.
        VerdantPlayerEvolutionShape.BodyShape shape = VerdantPlayerEvolutionShape.fromScores(
                VerdantHivecraft.getEvolutionLevel(player), 4000, 0, 0);
        assertTrue(player.getWidth() > width && player.getHeight() > height);
        assertEquals(width * shape.physicalWidthScale(), player.getWidth(), 1.0E-4);
        assertEquals(height * shape.physicalHeightScale(), player.getHeight(), 1.0E-4);
        // The body change is announced as an overlay message, not a chat line.
        assertTrue(player.sentMessages.stream().anyMatch(m -> m.overlay()
                && m.text().getString().startsWith("§6Your evolved hive body physically shifts")));
        // The player's own pose table is scaled: crouching 0.6 x 1.5; sleeping is fixed at 0.2 x 0.2.
        class_4048 crouching = player.method_18377(class_4050.CROUCHING);
        assertEquals(0.6F * shape.physicalWidthScale(), crouching.width, 1.0E-4);
        assertEquals(1.5F * shape.physicalHeightScale(), crouching.height, 1.0E-4);
        assertEquals(0.2F, player.method_18377(class_4050.SLEEPING).height);

        // A newly created humanoid bee NPC, after its own refresh, keeps exactly its entity type's
        // width and height, so the scaling is limited to players.
        class_1297 npc = VerdantHivecraft.HUMANOID_BEE_NPC.method_5883(game.world());
        npc.method_18382();
        assertEquals(VerdantHivecraft.HUMANOID_BEE_NPC.getDimensions().width, npc.getWidth());
        assertEquals(VerdantHivecraft.HUMANOID_BEE_NPC.getDimensions().height, npc.getHeight());
    }

    @Test
    void evolvedPlayerRendersWithVerdantSkinFeaturesAndScale() {
        Game game = Game.start();
        class_3222 serverPlayer = game.join("Evolved");
        setScore(serverPlayer, "vh_evolution_level", 20);
        setScore(serverPlayer, "vh_evolution_path", 2);
        // The client's player is the evolved subject, while plain is a separate client player with
        // no scores set.
        class_742 evolved = class_310.method_1551().player;
        class_742 plain = new class_742(game.world(), "Plain");

        // Building the renderer must attach a VerdantPlayerFeatureRenderer to its feature list.
        class_1007 renderer = new class_1007(new class_5617.class_5618(), false);
        assertTrue(renderer.getFeatures().stream().anyMatch(f -> f instanceof VerdantPlayerFeatureRenderer));
        class_2960 skin = VerdantHivecraft.id("textures/entity/verdant_player_skin.png");
        assertEquals(skin, renderer.method_3931(evolved));
        // Below level 4 only a chosen path brings the Verdant skin.
        class_742 novice = new class_742(game.world(), "Novice");
        setScore(novice, "vh_evolution_level", 1);
        // At level 1 with no path the texture lies in the minecraft namespace, not the mod's.
        assertEquals("minecraft", renderer.method_3931(novice).method_12836());
        setScore(novice, "vh_evolution_path", 2);
        assertEquals(skin, renderer.method_3931(novice));

        // Parts hidden before the render stay hidden after it, though the render shows them while drawing.
        class_591<class_742> model = renderer.method_4038();
        model.field_3391.field_3665 = false;
        model.field_3394.field_3665 = false;
        // The evolved render goes into its own recording provider, kept for the layer and height
        // checks below.
        RecordingVertexConsumerProvider evolvedBuffers = render(renderer, evolved);
        assertFalse(model.field_3391.field_3665);
        assertFalse(model.field_3394.field_3665);
        // Three other parts are checked to be visible after the render.
        assertTrue(model.field_3398.field_3665 && model.field_3401.field_3665 && model.field_3479.field_3665);

        // The layer built by method_23580 for the feature texture must have received vertices,
        // which shows the feature renderer drew.
        assertFalse(evolvedBuffers.vertices(class_1921.method_23580(VerdantHivecraft.id("textures/entity/player_bee_features.png"))).isEmpty());

        // The body is drawn 1.06 times (the skin-safe cap) the size of an unevolved player's.
        model.field_3391.field_3665 = true;
        model.field_3394.field_3665 = true;
        // Both parts are shown again for the plain render so it draws the same parts as the
        // evolved one; the equal vertex counts below confirm this.
        RecordingVertexConsumerProvider plainBuffers = render(renderer, plain);
        List<RecordingVertexConsumer.Vertex> evolvedBody = evolvedBuffers.vertices(class_1921.getEntityCutoutNoCull(skin));
        List<RecordingVertexConsumer.Vertex> plainBody = plainBuffers.vertices(class_1921.getEntityCutoutNoCull(renderer.method_3931(plain)));
        assertEquals(plainBody.size(), evolvedBody.size());
        // The evolved span divided by the plain span must equal MAX_SKIN_SAFE_RENDER_SCALE within
        // 0.001; at 1.06, a plain span of 2.0 would mean an evolved span of 2.12.
        assertEquals(VerdantPlayerEvolutionShape.MAX_SKIN_SAFE_RENDER_SCALE, height(evolvedBody) / height(plainBody), 1.0E-3);
    }

    private static RecordingVertexConsumerProvider render(class_1007 renderer, class_742 player) {
        RecordingVertexConsumerProvider buffers = new RecordingVertexConsumerProvider();
        // Renders with zero yaw and tick delta, a new matrix stack and light 0xF000F0 into a fresh
        // provider, which is returned for per-layer queries.
        renderer.render(player, 0.0F, 0.0F, new class_4587(), buffers, 0xF000F0);
        return buffers;
    }

    /**
     * Scans the vertices once for the lowest and highest y and returns their difference; y values
     * 0.1, 1.9 and 0.7 give 1.8.
     */
    private static float height(List<RecordingVertexConsumer.Vertex> vertices) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (RecordingVertexConsumer.Vertex v : vertices) {
            min = Math.min(min, v.y());
            max = Math.max(max, v.y());
        }
        return max - min;
    }

    private static void setScore(class_1657 player, String objective, int value) {
        // Gets the player's score on the objective fetched by name and overwrites its value.
        player.method_7327().method_1180(player.method_5820(), player.method_7327().method_1165(objective)).method_1128(value);
    }
}
