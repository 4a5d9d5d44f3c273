// Stands in for the game's Tessellator: draws the buffer's quads by printing them as rectangles.
package net.minecraft.client.renderer;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;

public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** Draws what the buffer holds (quads print as rectangles), then clears it. */
    public void func_78381_a() {
        Minecraft mc = Minecraft.func_71410_x();
        PrintStream out = mc != null ? mc.out : System.out;
        List<double[]> vertices = buffer.vertices();
        // Other modes draw nothing here, and each quad prints as its bounding box in its first
        // vertex's colour, while the game's Tessellator sends every vertex, in any mode, to GL.
        if (buffer.mode() == 7) {
            for (int i = 0; i + 4 <= vertices.size(); i += 4) {
                double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
                double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
                for (int j = i; j < i + 4; j++) {
                    double[] v = vertices.get(j);
                    minX = Math.min(minX, v[0]);
                    minY = Math.min(minY, v[1]);
                    maxX = Math.max(maxX, v[0]);
                    maxY = Math.max(maxY, v[1]);
                }
                double[] c = vertices.get(i);
                int argb = channel(c[6]) << 24 | channel(c[3]) << 16 | channel(c[4]) << 8 | channel(c[5]);
                out.println("[frame] rect (" + num(minX) + "," + num(minY) + ")-(" + num(maxX) + "," + num(maxY)
                        + ") #" + String.format("%08X", argb));
            }
        }
        buffer.clear();
    }

    private static int channel(double v) {
        return (int) Math.round(Math.max(0.0, Math.min(1.0, v)) * 255.0);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
    }
}
