// Stand-in buffer source: a VertexConsumerProvider (class_4597) with one recording buffer per render layer.
package standin.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class RecordingVertexConsumerProvider implements class_4597 {
    private final Map<class_1921, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, l -> new RecordingVertexConsumer());
    }

    /** The layers asked for, in the order first asked. */
    public List<class_1921> layers() {
        return List.copyOf(buffers.keySet());
    }

    public List<RecordingVertexConsumer.Vertex> vertices(class_1921 layer) {
        RecordingVertexConsumer buffer = buffers.get(layer);
        return buffer == null ? List.of() : buffer.vertices();
    }
}
