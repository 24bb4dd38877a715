// Stand-in for Minecraft's WorldView (class_4538): block view plus height limits, heightmaps, sky and light.
package net.minecraft;

public interface class_4538 extends class_1922 {
    boolean method_8608();

    int method_8624(class_2902.class_2903 type, int x, int z);

    int method_31600();

    int method_31607();

    boolean method_8311(class_2338 pos);

    int method_22335(class_2338 pos, int ambientDarkness);
}
