// Stand-in for Fabric API's FabricItemGroupEntries: the stacks of one creative tab being collected, in order.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;

public class FabricItemGroupEntries implements class_1761.Entries {
    private final class_1761.DisplayContext context;
    /**
     * Fabric's class also keeps search-tab stacks; this stub keeps only the display list.
     */
    private final List<class_1799> displayStacks;

    public FabricItemGroupEntries(class_1761.DisplayContext context, List<class_1799> displayStacks) {
        this.context = context;
        this.displayStacks = displayStacks;
    }

    public List<class_1799> getDisplayStacks() {
        return displayStacks;
    }

    @Override
    public void add(class_1799 stack) {
        if (stack.method_7960()) {
            throw new IllegalArgumentException("Cannot add an empty stack to a creative tab");
        }
        displayStacks.add(stack);
    }
}
