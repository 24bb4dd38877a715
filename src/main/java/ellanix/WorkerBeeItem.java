/*
 * Defines a cell item for one worker index. Its display name comes from the worker's name. Using
 * it on a Hive Heart on the server adds a resident bee, deploys that worker's building, advances
 * story progress and plays a sound.
 */
package ellanix;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class WorkerBeeItem extends class_1792 {
    private final int workerIndex;

    public WorkerBeeItem(int workerIndex, class_1792.class_1793 settings) {
        super(settings);
        this.workerIndex = workerIndex;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(VerdantHivecraft.getWorkerBeeName(workerIndex) + " Cell");
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // On the client, use returns at once; all world changes happen on the server.
        if (context.method_8045().field_9236) {
            return class_1269.field_5812;
        }
        if (!(context.method_8045() instanceof class_3218 world) || !(context.method_8036() instanceof class_3222 player)) {
            return class_1269.field_5811;
        }

        class_2338 pos = context.method_8037();
        // Any other block gets only an action-bar hint, and the cell is kept.
        if (!world.method_8320(pos).method_27852(VerdantHivecraft.HIVE_HEART)) {
            player.method_7353(class_2561.method_43470("§7Use worker bee cells on a Hive Heart so they know where to build."), true);
            return class_1269.field_5812;
        }

        // Creative players keep the cell. For everyone else the stack shrinks before the hive
        // helpers run.
        if (!player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        VerdantHivecraft.addHiveResidentBee(world, pos, player, workerIndex);
        VerdantHivecraft.deployWorkerBuilding(world, pos, player, workerIndex);
        // Progress is 2 plus a fifth of the story rank, so rank 12 gives 2 + 2 = 4. A negative
        // rank is clamped by the max, leaving 2.
        VerdantHivecraft.addStoryQuestProgress(player, 2 + Math.max(0, VerdantHivecraft.getStoryRank(player) / 5), "assigning a " + VerdantHivecraft.getWorkerBeeName(workerIndex) + " to a Hive Heart building chapter");
        world.method_8396(null, pos, class_3417.field_21073, class_3419.field_15245, 1.0f, 1.2f);
        return class_1269.field_5812;
    }
}
