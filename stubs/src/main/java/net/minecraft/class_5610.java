// Stand-in for Minecraft's ModelPartData (class_5610): one node of a model definition tree.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_5606.CuboidData> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.CuboidData> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.getCuboids(), transform);
        children.put(name, child);
        return child;
    }

    /** Bakes this node and its children into a ModelPart tree for a texture of the given size. */
    public class_630 createPart(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.createPart(textureWidth, textureHeight)));
        List<class_630.Cuboid> baked = cuboids.stream()
                .map(data -> new class_630.Cuboid(data, textureWidth, textureHeight)).toList();
        class_630 part = new class_630(baked, parts);
        part.setTransform(transform);
        return part;
    }
}
