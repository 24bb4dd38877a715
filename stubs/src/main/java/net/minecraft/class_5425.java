// Stand-in for Minecraft's ServerWorldAccess (class_5425): the server-side world operations features and spawns use.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface class_5425 extends class_4538 {
    void method_30771(class_1297 entity);

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    boolean method_8650(class_2338 pos, boolean move);

    boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity);

    void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    class_1266 method_8404(class_2338 pos);

    class_1267 method_8407();

    @Nullable
    MinecraftServer method_8503();

    void method_39279(class_2338 pos, class_2248 block, int delay);

    <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> method_18456();

    @Nullable
    class_1657 method_18460(class_1297 entity, double maxDistance);

    @Nullable
    class_1657 method_18470(UUID uuid);
}
