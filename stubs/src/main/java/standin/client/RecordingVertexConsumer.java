// Stand-in vertex buffer: a VertexConsumer (class_4588) that records every finished vertex.
package standin.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4588;

public final class RecordingVertexConsumer implements class_4588 {
    /** One vertex as emitted: transformed position, color, texture UV, overlay, light, transformed normal. */
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                         int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, normalX, normalY, normalZ;
    private int red = 255, green = 255, blue = 255, alpha = 255, overlay, light;
    private boolean started;

    @Override
    public class_4588 vertex(double x, double y, double z) {
        if (started) throw new IllegalStateException("vertex() before next() of the previous vertex");
        started = true;
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public class_4588 method_22916(int light) {
        this.light = light;
        return this;
    }

    @Override
    public class_4588 normal(float x, float y, float z) {
        this.normalX = x;
        this.normalY = y;
        this.normalZ = z;
        return this;
    }

    @Override
    public void method_1344() {
        if (!started) throw new IllegalStateException("next() without vertex()");
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ));
        started = false;
    }

    public List<Vertex> vertices() {
        return List.copyOf(vertices);
    }
}
