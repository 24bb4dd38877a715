// Stand-in for Minecraft's ItemGroup (class_1761) with Builder (class_7913), EntryCollector (class_7914), Entries and
// DisplayContext: a creative tab whose stacks are collected on demand, then extended by Fabric's modify-entries events.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private class_1799 icon;

    protected class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** Collects the tab's stacks: its own entries, then what the modify-entries listeners for its key add. */
    public List<class_1799> getDisplayStacks(DisplayContext context) {
        // The list is rebuilt on every call, while Minecraft fills and caches the stacks in
        // updateEntries and its getDisplayStacks takes no context.
        List<class_1799> stacks = new ArrayList<>();
        FabricItemGroupEntries entries = new FabricItemGroupEntries(context, stacks);
        entryCollector.accept(context, entries);
        class_2960 id = class_7923.field_44687.method_10221(this);
        if (id != null) {
            ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7923.field_44687.getKey(), id))
                    .invoker().modifyEntries(entries);
        }
        return stacks;
    }

    public record DisplayContext(boolean hasPermissions) {
    }

    public interface Entries {
        void add(class_1799 stack);

        default void method_45421(class_1935 item) {
            add(new class_1799(item));
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(DisplayContext displayContext, Entries entries);
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier = () -> class_1799.EMPTY;
        private class_7914 entryCollector = (displayContext, entries) -> {
        };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }
}
