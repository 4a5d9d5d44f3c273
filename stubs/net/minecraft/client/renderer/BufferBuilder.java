// Stands in for the game's BufferBuilder: collects vertices (position and colour) for the Tessellator.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {

    private int mode = -1;
    /** Each vertex: x, y, z, r, g, b, a. */
    private final List<double[]> vertices = new ArrayList<double[]>();
    private double[] current = newVertex();

    /** Begins a new shape; mode 7 means quads. */
    public void func_181668_a(int mode, VertexFormat format) {
        this.mode = mode;
        vertices.clear();
        current = newVertex();
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        current[0] = x;
        current[1] = y;
        current[2] = z;
        return this;
    }

    public BufferBuilder func_181666_a(float r, float g, float b, float a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    /** Ends the vertex. */
    public void func_181675_d() {
        vertices.add(current);
        current = newVertex();
    }

    int mode() {
        return mode;
    }

    List<double[]> vertices() {
        return vertices;
    }

    void clear() {
        mode = -1;
        vertices.clear();
        current = newVertex();
    }

    /** A vertex at the origin, white and opaque until set. */
    private static double[] newVertex() {
        return new double[] {0, 0, 0, 1, 1, 1, 1};
    }
}
